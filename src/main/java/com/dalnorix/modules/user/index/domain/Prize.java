/*
 * Serializable record of one prize: title, description and time as strings.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 荣誉奖励
 */
public class Prize implements Serializable {
    public String prize_title;
    public String prize_descript;
    public String prize_time;
}
