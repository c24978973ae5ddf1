/*
 * Serializable home page entry: an int type code plus a payload of any Serializable type.
 */
package com.dalnorix.modules.homepage.domain;

import java.io.Serializable;

public class HomePageData implements Serializable {
    public static final long serialVersionUID = -8493745221212628328L;
    /**
     * 类型
     */
    public int dataType;
    /**
     * 数据内容
     */
    public Serializable dataContent;
}
