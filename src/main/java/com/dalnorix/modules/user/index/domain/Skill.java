/*
 * Serializable skill tag, with its integer id and display name.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 技能
 */
public class Skill implements Serializable {
    public int skill_id;
    public String skill_name;
}
