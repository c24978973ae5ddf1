/*
 * Turns a list of HomePageData into RecyclerView rows, using each item's dataType as the view
 * type. onCreateViewHolder builds a holder per type: a screen-wide banner with a title strip, a
 * hot-topic row, or a talking row. onBindViewHolder then sets the banner pages, or fills a talking
 * row and attaches a TalkingClickListener. Banner pages come from BannerViewFactory and
 * BannerImageHolder. The list passed to the constructor is kept as given, so later changes to it
 * show up here.
 */
package com.dalnorix.modules.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.util.DateUtils;
import com.dalnorix.component.core.ScreenUtils;
import com.dalnorix.modules.homepage.domain.HomePageConst.HomePageDataType;
import com.dalnorix.modules.homepage.domain.HomePageData;
import com.dalnorix.modules.user.index.domain.TalkingInfo;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used to inflate layouts and load images, and by TalkingClickListener to start the detail
     * screen.
     */
    Context context;
    private List<HomePageData> dataList;
    /**
     * Prefix for every banner image path. It is read once when the class loads, from the system
     * property dalnorix.imageHost, or the default if that is unset.
     */
    private static final String imageHost = System.getProperty("dalnorix.imageHost", "http://203.0.113.10:3389/");

    public HomePageAdapter(Context context, List<HomePageData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount returns 0 for a null list, so positions are only asked for when dataList
        // exists.
        return dataList.get(position).dataType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // A viewType with no case below leaves holder null.
        switch (viewType) {
            case HomePageDataType.HOME_PAGE_HEADER: // 轮播图
                View bannerView= LayoutInflater.from(context).inflate(R.layout.item_homepage_header, parent, false);
                holder = new BannerViewHolder(this, bannerView);

                // Inflated with no parent, so it gets no layout params from XML; the params are
                // set on it below.
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_page_banner_title, null, false);
                TextView descView = (TextView) view.findViewById(R.id.banner_desc);
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) bannerViewHolder.bannerView.getLayoutParams();
                imageLp.width = ScreenUtils.getScreenWidth();
                // Gives a 16:9 box: a 1080 px wide screen gets 1080 * 9 / 16 = 607 px of height,
                // after integer division.
                imageLp.height = ScreenUtils.getScreenWidth() * 9 / 16;
                bannerViewHolder.bannerView.setLayoutParams(imageLp);
                LinearLayout pointView = (LinearLayout) bannerViewHolder.bannerView.findViewById(R.id.loPageTurningPoint);
                RelativeLayout.LayoutParams pointLp = (RelativeLayout.LayoutParams) pointView.getLayoutParams();
                // Moves the page indicator in from the right and bottom by the pixel value
                // ScreenUtils.dpToPx gives for 15.
                pointLp.setMargins(0, 0, ScreenUtils.dpToPx(context, 15.0F), ScreenUtils.dpToPx(context, 15.0F));
                pointView.setLayoutParams(pointLp);
                // The title strip is full width, 40 tall, and pinned to the bottom left of its new
                // parent.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 40.0F));
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                view.setLayoutParams(lp);
                // The strip goes in at index 1 of the banner's inner RelativeLayout; that layout
                // must already have a child, and the strip draws over child 0.
                bannerViewHolder.descView = descView;
                ((RelativeLayout) ((LinearLayout) bannerViewHolder.bannerView.getChildAt(0)).getChildAt(0)).addView(view, 1);
                break;
            case HomePageDataType.HOME_PAGE_HOT_TOPIC: // 热门话题
                View hotTopicView = LayoutInflater.from(context).inflate(R.layout.item_home_page_hot_topic, parent, false);
                // Hot-topic rows reuse BannerViewHolder; onBindViewHolder has no case for them, so
                // they show the layout as inflated.
                holder = new BannerViewHolder(this, hotTopicView);
                break;
            case HomePageDataType.HOME_PAGE_GREATE_TALKING: // 精彩说说
                View talkingView = LayoutInflater.from(context).inflate(R.layout.item_home_page_great_talking, parent, false);
                holder = new TalkingViewHolder(this, talkingView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case HomePageDataType.HOME_PAGE_HEADER:
                List<String> imageList =(List<String>) dataList.get(position).dataContent;
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // Without an image list the banner is left as it is; otherwise its pages are the
                // seven fixed paths below, each prefixed with imageHost.
                if (imageList == null || imageList.size() == 0) {
                    break;
                }
                List<String> images = new ArrayList<>();
                images.add(imageHost + "student_check_picture/2016.5/A184EC92_4675_4125_B2D5_C9B1ED2D11A8.png");
                images.add(imageHost + "student_check_picture/2016.5/8ACF2445_E691_4F67_B5B7_6359D6CF45ED.png");
                images.add(imageHost + "student_check_picture/2016.5/E5D8ECA0_ECA9_4469_9CEE_F87670A6E93A.png");
                images.add(imageHost + "student_check_picture/2016.5/D2B1FC3A_B0E9_4DB6_976C_475BF630FD18.png");
                images.add(imageHost + "student_check_picture/2016.5/08840C9B_0A2D_4B3C_9E96_AA903F9AF804.png");
                images.add(imageHost + "student_check_picture/2016.5/28CC5CD0_8051_44E0_96D9_99B55814810F.png");
                images.add(imageHost + "student_check_picture/2016.5/A8699020_E52E_4830_A48E_862E0C4A35FD.png");
                // setPages uses BannerViewFactory to create a holder per page. The two indicator
                // drawables are the normal and selected dots, aligned to the right.
                bannerViewHolder.bannerView.setPages(new BannerViewFactory(this), images)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                bannerViewHolder.bannerView.setOnPageChangeListener(new BannerPageChangeListener(this));
                break;
            case HomePageDataType.HOME_PAGE_GREATE_TALKING:
                TalkingInfo talkingInfo =(TalkingInfo) dataList.get(position).dataContent;
                TalkingViewHolder talkingViewHolder = (TalkingViewHolder) holder;
                // The top label shows at position 1 only; a recycled holder hides it again.
                if (position == 1) {
                     talkingViewHolder.topView.setVisibility(View.VISIBLE);
                } else {
                     talkingViewHolder.topView.setVisibility(View.GONE);
                }
                // The placeholder shows until the cover loads, and it replaces the previous row's
                // image on a recycled holder.
                Glide.with(context).load(talkingInfo.talking_main_picture).placeholder(R.mipmap.banner1).crossFade().into(talkingViewHolder.coverView);
                talkingViewHolder.titleView.setText(talkingInfo.talking_title);
                // With 12 joined out of 50, the two views read "12" and "/50参与".
                talkingViewHolder.joinNumberView.setText("" + talkingInfo.talking_now_persion);
                talkingViewHolder.allNumberView.setText("/" + talkingInfo.talking_max_persion + "参与");
                talkingViewHolder.dateView.setText(DateUtils.formatDate("yyyy-MM-dd", talkingInfo.talking_start_time));
                // A new listener is set on each bind, so a recycled row opens the item now shown
                // in it.
                holder.itemView.setOnClickListener(new TalkingClickListener(this, talkingInfo));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
