/*
 * Int codes in two nested classes, one for home page data sections and one for banner types; they
 * are plain ints, so nothing here stops a value outside these sets.
 */
package com.dalnorix.modules.homepage.domain;

public class HomePageConst {

    /**
     * 首页数据类型
     */
    public static class HomePageDataType {
        //滚动顶条banner
        public static final int HOME_PAGE_HEADER = 10;
        // 伟大对话
        public static final int HOME_PAGE_GREATE_TALKING = 20;
        // 热门主题
        public static final int HOME_PAGE_HOT_TOPIC = 30;
    }

    /**
     * 首页内容广告类型
     */
    public static class HomePageBannerType {
        //当前不做跳转
        public static final int BANNER_TYPE_LISTENING = 0;
        //跳转到聊天话题
        public static final int BANNER_TYPR_TOPIC = 1;
        //跳转到用户首页
        public static final int BANNER_TYPE_USER_INDEX = 2;
    }
}
