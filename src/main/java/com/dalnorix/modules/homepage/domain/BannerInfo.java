/*
 * Serializable holder for one banner, with public fields that callers set directly: picture path,
 * route address, description, type, type id and id.
 */
package com.dalnorix.modules.homepage.domain;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    /**
     * 广告路由地址
     */
    public String banner_url;
    /**
     * banner类型
     */
    public int banner_type;
    /**
     * banner描述
     */
    public String banner_desc;
    /**
     * banner类型id
     */
    public int banner_type_id;
    /**
     * banner id
     */
    public int banner_id;
    /**
     * 图片路径
     */
    public String banner_picture;
}
