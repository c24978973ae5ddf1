/*
 * Launch screen that starts CSService and then either shows a three-page horizontal guide or
 * navigates straight on. The guide has dot indicators, and an enter view on the last page opens
 * DalnoRixActivity. LaunchNewPageChangeListener switches the dots and reveals the enter view by
 * reading this activity's package-private fields. When the version is unchanged, the guide and
 * dots are hidden and checkLaunchTarget runs the same Rx race as LaunchActivity, using the
 * LaunchNew helper classes.
 */
package com.dalnorix.modules.launch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.launch.adapter.GuidePagerAdapter;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.service.CSService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchNewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    /**
     * Sized to match the three image resources and the loop bound in initViews.
     */
    private ImageView[] guideImages = new ImageView[3];
    private LinearLayout pageIndicators;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Package-private so LaunchNewPageChangeListener can swap their images.
     */
    ImageView dot0, dot1, dot2;
    /**
     * Assigned only while building the third page, and null before initViews reaches it.
     */
    TextView enterText;
    private final String TAG = LaunchNewActivity.class.getSimpleName();
    // The navigation stream; leaving the splash before it emits unsubscribes it at onDestroy.
    private Subscription launchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch_new);
        initViews();
        startService(new Intent(LaunchNewActivity.this, CSService.class));
        // initViews must run first, because both branches use viewPager and pageIndicators. The
        // check also stores the new version, so the guide shows once per version.
        if (isVersionChanged()) {
            viewPager.setVisibility(View.VISIBLE);
        } else {
            // The dot row is hidden along with the pager, leaving only the launch layout while the
            // navigation race runs.
            viewPager.setVisibility(View.GONE);
            pageIndicators.setVisibility(View.GONE);
            checkLaunchTarget();
        }
    }

    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicators = (LinearLayout) findViewById(R.id.launch_views);
        dot0 = (ImageView) findViewById(R.id.img_vp_page1);
        dot1 = (ImageView) findViewById(R.id.img_vp_page2);
        dot2 = (ImageView) findViewById(R.id.img_vp_page3);
        LayoutInflater inflater = LayoutInflater.from(this);

        pageViews = new ArrayList<View>();
        ArrayList<Integer> imageResIds = new ArrayList<Integer>();

        // 引导图索引为0的图
        imageResIds.add(R.mipmap.guide_new_0);
        // 引导图索引为1的图
        imageResIds.add(R.mipmap.guide_new_1);
        // 引导图索引为2的图
        imageResIds.add(R.mipmap.guide_new_2);
        // The bound of 3 must match both guideImages and imageResIds, or the indexing throws.
        for (int i = 0; i < 3; i++) {

            // Each pass inflates a fresh, unattached copy of the same layout. GuidePagerAdapter
            // later attaches it to the pager.
            View pageView = inflater.inflate(R.layout.guilde_2, null);
            pageViews.add(pageView);
            guideImages[i] = (ImageView) pageView.findViewById(R.id.launch_image);
            // Only the third page's enter view gets the click listener. It stays hidden until the
            // listener selects page 2.
            if ( i == 2) {
                enterText = (TextView) pageView.findViewById(R.id.launch_ibEnter);
                enterText.setOnClickListener(this);
                enterText.setVisibility(View.GONE);
            }

            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk for
            // later launches.
            Glide.with(LaunchNewActivity.this)
                    .load(imageResIds.get(i))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(guideImages[i]);

        }
        // 设置ViewPager的数据
        pagerAdapter = new GuidePagerAdapter(pageViews);
        // The adapter holds pageViews by reference, so this list is the pager's data.
        viewPager.setAdapter(pagerAdapter);
        // 设置ViewPager的滑动监听函数
        viewPager.addOnPageChangeListener(new LaunchNewPageChangeListener(this));
    }

    /**
     * 点击进入按钮后打开主界面
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.launch_ibEnter:
                // Opens the main view with a fade and finishes, so the launch screen is not left
                // on the back stack.
                Intent intent = new Intent(this, DalnoRixActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转
     */
    private void checkLaunchTarget() {
        // first() keeps only the first emission. observeOn runs LaunchNewStartAction on the main
        // thread, because the delayed emissions arrive from timer threads.
        launchSubscription = Observable
                .create(new LaunchNewNavigator(this))
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LaunchNewStartAction(this));
    }

    /**
     * Schedules navigation to a view.
     *
     * @param subscriber subscriber to which the next view is emitted
     * @param nextView   next activity to be navigated to
     */
    final void scheduleNavigation(Subscriber<? super Class<?>> subscriber,
                                  Class<?> nextView) {
        // Both the 4000 ms fallback and the login's success emission target the same subscriber.
        // first() passes whichever arrives first.
        if (nextView.equals(DalnoRixActivity.class)) {
            Observable
                    .just(nextView)
                    .delay(4000, TimeUnit.MILLISECONDS)
                    .subscribe(new LaunchNewDelayedEmitter(this, subscriber));
            loginUser(PreferenceStore.getUsername(),PreferenceStore.getPassword(),subscriber);
        } else {
            // LaunchNewNavigator always passes DalnoRixActivity, so checkLaunchTarget never takes
            // this 1000 ms branch.
            Observable
                    .just(nextView)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new LaunchNewShortEmitter(this, subscriber));
        }
    }
    private void loginUser(String username, String password,Subscriber<? super Class<?>> subscriber) {
        // The start time lets LaunchNewLoginObserver pad the wait after a successful login to
        // about 1000 ms from here.
        final long startTime = System.currentTimeMillis();
        RetrofitClient
                .getApiService(getApplicationContext())
                .login(1, username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LaunchNewLoginObserver(this,startTime,subscriber));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null on the guide path, where checkLaunchTarget never runs.
        if (launchSubscription != null) {
            launchSubscription.unsubscribe();
        }
    }

    /**
     * 版本是否变化，变化时记录新版本
     */
    public boolean isVersionChanged(){
        boolean isChanged = false;
        // Compares the stored version with CommonUtils.getVersionName. On a mismatch it stores the
        // new one, so a repeat call returns false.
        if(!PreferenceStore.getVersion().equals(CommonUtils.getVersionName(this))){
            PreferenceStore.setVersion(CommonUtils.getVersionName(this));
            isChanged = true;
        }
        return isChanged;
    }
}
