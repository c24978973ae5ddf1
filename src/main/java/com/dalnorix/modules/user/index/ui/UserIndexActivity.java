/*
 * Shows a user's profile page: a header with avatar, blurred background, name, sex icon, title and
 * follow and fan counts, above a three-tab pager. onCreate reads user_id from the intent and first
 * tries the cached basic info and counts for that id. If both are cached, it binds them at once
 * and, when the network is up, refreshes them through loadNetworkInfo. Otherwise it fetches
 * everything remotely through loadRemoteInfo. The userInfo and interaction fields are the state
 * that bindInfo reads, and the Rx helper classes are each handed this activity.
 */
package com.dalnorix.modules.user.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.ApiService;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.modules.user.index.domain.Interaction;
import com.dalnorix.modules.user.index.domain.UserInfo;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserIndexActivity extends BaseActivity implements View.OnClickListener {

    // 绑定视图
    private ImageView backButton, profileImage;
    private TextView nameText, followsText, fansText, roleText;
    private ImageView sexView;
    ImageView topBackground; // 个人基本信息背景
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Falls back to 0 when the intent has no "user_id" extra.
     */
    int userId;
    UserInfo userInfo;
    Interaction interaction;
    ApiService apiService;

    private ActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_index);
        apiService = RetrofitClient.getApiService(UserIndexActivity.this);
        // The key must match the one written by createIntent.
        userId = getIntent().getIntExtra("user_id",0);
        helper = new ActivityHelper(UserIndexActivity.this);
        // This has to run before loadLocalInfo, because a cache hit calls bindInfo, which writes
        // straight into these views.
        initViews();
        // A full cache hit shows data immediately and refreshes only if online; a miss always goes
        // to the server.
        if(loadLocalInfo()){
            if(CommonUtils.isNetworkAvailable(this)){
                loadNetworkInfo();
            }
        }else{
            loadRemoteInfo();
        }
        bindListeners();
    }

    /**
     * 绑定视图
     */
    private  void initViews(){
        //回退按钮
        backButton = (ImageView)findViewById(R.id.return_view);
        //头像
        profileImage = (ImageView)findViewById(R.id.profile);
        //姓名
        nameText = (TextView)findViewById(R.id.name);
        //性别
        sexView = (ImageView)findViewById(R.id.sex_view);
        //关注数
        followsText = (TextView)findViewById(R.id.follows_value);
        //粉丝数
        fansText = (TextView)findViewById(R.id.fans_value);
        //角色
        roleText = (TextView)findViewById(R.id.role);
        //背景
        topBackground = (ImageView)findViewById(R.id.top_bc);
        //内容展示模块
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        //页签模块
        tabLayout = (TabLayout)findViewById(R.id.tab);
        //tab数据载入
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.user_index)));
        // The listeners added in bindInfo keep tabs and pages in step by position, so this tab
        // order has to match the order of the pager's pages.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.talking)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.rating)));
    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener, in bindListeners.
        switch (view.getId()){
            case R.id.return_view:
                finish();
                break;
        }
    }

    /**
     * 加载本地数据
     */
    private boolean loadLocalInfo(){
        // Cache keys are the endpoint path followed by the user id; for example, id 42 gives
        // "user/getBasicInfo42".
        Object cachedBasicInfo = cache.getObject("user/getBasicInfo" + userId);
        Object cachedInteraction = cache.getObject("user/getAttentionCount" + userId);
        // Both entries are required. If either is missing, nothing is bound and false sends
        // onCreate down the remote path.
        if(cachedBasicInfo != null && cachedInteraction != null){
            this.userInfo = (UserInfo)cachedBasicInfo;
            this.interaction = (Interaction)cachedInteraction;
            bindInfo();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 加载网络数据
     */
    private void loadNetworkInfo(){
        // Both observeOn and subscribeOn use the io scheduler, so CacheInfoAction and
        // UserInfoSubscriber run on a background thread, with the caching step before the
        // subscriber.
        apiService.getBasicUserInfo(userId)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new CacheInfoAction(UserIndexActivity.this))
                .subscribe(new UserInfoSubscriber(UserIndexActivity.this));
    }

    /**
     * 绑定信息
     */
    final void bindInfo(){
        // A null userInfo skips the pager and header, but the counts below are still bound on
        // their own.
        if(userInfo != null) {
            //个人首页
            viewPager.setAdapter(new UserIndexPagerAdapter(UserIndexActivity.this, getSupportFragmentManager()));
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

            // The avatar is cropped to a circle, and the placeholder shows while it loads.
            Glide.with(UserIndexActivity.this)
                    .load(userInfo.user_photo)
                    .placeholder(R.mipmap.user_default_user_profile)
                    .bitmapTransform(
                            new Transformation[]{new CropCircleTransformation(UserIndexActivity.this)}
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profileImage);
            // The same photo, blurred with radius 25, fills the header background; if it fails to
            // load, the default image is shown instead.
            Glide.with(UserIndexActivity.this)
                    .load(userInfo.user_photo)
                    .error(R.mipmap.default_profile)
                    .bitmapTransform(
                            new Transformation[]{new BlurTransformation(UserIndexActivity.this, 25)}
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(topBackground);
            if (!TextUtils.isEmpty(userInfo.user_name)){
                nameText.setText(userInfo.user_name);
            }
            // Only the string "0" switches to the girl icon; any other value, or null, leaves the
            // layout's default icon.
            if (String.valueOf(0).equals(userInfo.user_sex)) {
                sexView.setImageResource(R.mipmap.girl);
            }
            if(userInfo.user_title != null){
                roleText.setText(userInfo.user_title+"");
            }
        }
        if (interaction != null) {
            // The counts are turned into strings first, because TextView.setText(int) would treat
            // the number as a resource id.
            followsText.setText(interaction.attentionCount+"");
            fansText.setText(interaction.fansCount+"");
        }
    }

    /**
     * 远程获取并加载
     */
    private void loadRemoteInfo(){
        // The result goes through RemoteInfoMapper on io threads, then switches to the main thread
        // so RemoteInfoSubscriber can touch views.
        apiService.getBasicUserInfo(userId)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new RemoteInfoMapper(UserIndexActivity.this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RemoteInfoSubscriber(UserIndexActivity.this));
    }

    public static Intent createIntent(Context context,int userId){
        Intent intent = new Intent(context,UserIndexActivity.class);
        intent.putExtra("user_id",userId);
        return intent;
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
    }


}
