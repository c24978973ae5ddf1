/*
 * Serializable record of one campus experience, holding its title, description and time as plain
 * strings.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 校园经历
 */
public class CampusExperience implements Serializable{
    public String campus_experience_title;
    public String campus_experience_descript;
    public String campus_experience_time;
}
