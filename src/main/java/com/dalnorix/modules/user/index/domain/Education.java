/*
 * Serializable record of one education entry: campus, degree, academe, major, time and ranking,
 * all kept as strings.
 */
package com.dalnorix.modules.user.index.domain;

import java.io.Serializable;

/**
 * 教育经历
 */
public class Education implements Serializable {
    public String education_campus_name;
    public String education_degree;
    public String education_academe;
    public String education_major;
    public String education_time;
    public String education_ranking;
}
