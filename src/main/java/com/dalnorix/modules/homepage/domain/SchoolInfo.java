/*
 * Serializable campus record holding an id and a name, with a fixed serialVersionUID.
 */
package com.dalnorix.modules.homepage.domain;

import java.io.Serializable;

public class SchoolInfo implements Serializable {

    public static final long serialVersionUID = 7663421382390187827L;
    /**
     * 学校ID
     */
    public int campus_id;
    /**
     * 学校名称
     */
    public String campus_name;
}
