/*
 * Serializable holder for the follow and fan counts shown in the profile header.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 关注数，粉丝数
 */
public class Interaction implements Serializable {
    public int attentionCount;
    public int fansCount;
}
