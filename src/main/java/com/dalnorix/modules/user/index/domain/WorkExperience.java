/*
 * Serializable record of one work experience: place, description, role and time as strings.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 工作经历
 */
public class WorkExperience implements Serializable {
    public String work_experience_place;
    public String work_experience_descript;
    public String work_experience_role;
    public String work_experience_time;
}
