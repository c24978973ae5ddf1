/*
 * Serializable talking type, with its integer id and display name.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 领域
 */
public class FollowAreas implements Serializable {
    public int talking_type_id;
    public String talking_type_name;
}
