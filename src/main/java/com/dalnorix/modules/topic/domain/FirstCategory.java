/*
 * Plain holder for a category's numeric id and display name.
 */
package com.dalnorix.modules.topic.domain;

public class FirstCategory {
    public int talking_type_id;
    public String talking_type_name;
}
