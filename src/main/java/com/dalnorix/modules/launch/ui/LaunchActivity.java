/*
 * Launch screen that starts CSService and then either shows the guide or navigates straight on.
 * After a version change it shows a vertical guide whose last image holds a touch region acting as
 * the enter button. Otherwise checkLaunchTarget builds an Rx chain: LaunchActivityNavigator calls
 * scheduleNavigation, which arms a 4000 ms delayed emission and also starts a login that can emit
 * about 1000 ms after it begins. first() keeps whichever emission comes first, and
 * LaunchActivityStartAction opens that activity on the main thread and finishes this one.
 * onDestroy unsubscribes the chain if it was built.
 */
package com.dalnorix.modules.launch.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.component.widget.VerticalLinearLayout;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.service.CSService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private final String TAG = LaunchActivity.class.getSimpleName();

    /**
     * Hidden in initViews and made visible only when the stored version differs from the installed
     * one.
     */
    private VerticalLinearLayout launchViewPager;
    private ImageView enterButton;
    private ImageView guideImage0;
    private ImageView guideImage1;
    private ImageView guideImage2;
    /**
     * Both bitmaps are decoded once in initViews and swapped into enterButton to show the pressed
     * and unpressed look of the enter region.
     */
    private Bitmap guide3PressedBitmap;
    private Bitmap guide3Bitmap;

    // 进入按钮可点击区域相对于图片宽高的比例
    private float topRatio = 0.4661972f;
    private float bottomRatio = 0.5253521f;
    /**
     * The four ratios bound the enter region with strict inequalities. For a 1000 by 1000 view, a
     * touch counts only when x is between 400 and 555 and y is between about 466.2 and 525.4.
     */
    private float leftRatio = 1f / 2.5f;
    private float rightRatio = 111f / 200f;
    /**
     * Set when a touch starts inside the enter region. It is cleared when the finger leaves that
     * region, lifts, or the pager takes the gesture over with a cancel.
     */
    private boolean pressed = false;
    // The navigation stream; leaving the splash before it emits unsubscribes it at onDestroy.
    private Subscription launchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before the version check, because that branch reads launchViewPager.
        setContentView(R.layout.activity_launch);
        initViews();
        // The service is started on both the guide path and the direct-navigation path.
        startService(new Intent(LaunchActivity.this, CSService.class));
        // isVersionChanged stores the new version as a side effect, so the guide appears only on
        // the first launch after each version change.
        if(isVersionChanged()){
            launchViewPager.setVisibility(View.VISIBLE);
        }
        else {
            checkLaunchTarget();
        }
    }
    private void initViews(){
        launchViewPager = (VerticalLinearLayout) findViewById(R.id.launch_viewPage);
        launchViewPager.setVisibility(View.GONE);
        enterButton = (ImageView) findViewById(R.id.launch_ibEnter);

        guideImage0 = (ImageView) findViewById(R.id.guide_0);
        guideImage1 = (ImageView) findViewById(R.id.guide_1);
        guideImage2 = (ImageView) findViewById(R.id.guide_2);

        // 节省内存
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        guide3PressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_3_press, opts);
        guide3Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_3, opts);
        Glide.with(LaunchActivity.this)
                .load(R.mipmap.guide_0)
                .into(guideImage0);

        Glide.with(LaunchActivity.this)
                .load(R.mipmap.guide_1)
                .into(guideImage1);
        Glide.with(LaunchActivity.this)
                .load(R.mipmap.guide_2)
                .into(guideImage2);
        // Glide shows guide_3 at first. Once the region is touched, onTouch replaces it with the
        // decoded bitmaps and switches to FIT_XY.
        Glide.with(LaunchActivity.this)
                .load(R.mipmap.guide_3)
                .into(enterButton);

        enterButton.setOnClickListener(this);
        enterButton.setOnTouchListener(this);
    }
    /**
     * Compares the stored version with the installed versionName. On a mismatch it stores the new
     * name and returns true, so a second call in the same run returns false.
     */
    public boolean isVersionChanged(){
        boolean isChanged = false;
        if(!PreferenceStore.getVersion().equals(getVersionName())){
            PreferenceStore.setVersion(getVersionName());
            isChanged = true;
        }
        return isChanged;
    }
    /**
     * Reads versionName from this app's own package entry in the PackageManager.
     */
    private String getVersionName(){
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppLog.logError(TAG, e.toString());
        }
        return info.versionName;
    }
    private void checkLaunchTarget() {
        // first() lets only one of the possible emissions through. observeOn moves the start
        // action onto the main thread, because the delayed emissions arrive from timer threads.
        launchSubscription = Observable
                .create(new LaunchActivityNavigator(this))
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LaunchActivityStartAction(this));
    }

    /**
     * Schedules navigation to a view.
     *
     * @param subscriber subscriber to which the next view is emitted
     * @param nextView   next activity to be navigated to
     */
    final void scheduleNavigation(Subscriber<? super Class<?>> subscriber,
                                  Class<?> nextView) {
        // Two sources feed the same subscriber here: a fixed 4000 ms fallback and the login, which
        // emits only on success.
        if (nextView.equals(DalnoRixActivity.class)) {
            Observable
                    .just(nextView)
                    .delay(4000, TimeUnit.MILLISECONDS)
                    .subscribe(new LaunchActivityDelayedEmitter(this, subscriber));
            // Logs in with the credentials held in PreferenceStore.
            loginUser(PreferenceStore.getUsername(),PreferenceStore.getPassword(),subscriber);
        } else {
            // LaunchActivityNavigator always passes DalnoRixActivity, so this 1000 ms branch is
            // not reached from checkLaunchTarget.
            Observable
                    .just(nextView)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new LaunchActivityShortEmitter(this, subscriber));
        }
    }
    private void loginUser(String username, String password,Subscriber<? super Class<?>> subscriber) {
        // The time is captured before the request, so LaunchActivityLoginObserver can pad the
        // total wait after login to about 1000 ms.
        final long startTime = System.currentTimeMillis();
        RetrofitClient
                .getApiService(getApplicationContext())
                .login(1, username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LaunchActivityLoginObserver(this,startTime,subscriber));

    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.launch_ibEnter:
                break;
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The coordinates are relative to enterButton, which matches the ratio bounds scaled by
        // its width and height.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts only when ACTION_DOWN lands inside the region. Touches elsewhere
                // leave pressed false, so the later UP is ignored.
                if (enterButton.getWidth() * leftRatio < x && x < enterButton.getWidth() * rightRatio
                        && enterButton.getHeight() * topRatio < y && y < enterButton.getHeight() * bottomRatio) {
                    enterButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    enterButton.setImageBitmap(guide3PressedBitmap);
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Navigation happens only if the finger stayed inside the region from DOWN to UP,
                // since MOVE and CANCEL clear the flag.
                if (pressed) {
                    pressed = false;
                    Intent intent = new Intent(this, DalnoRixActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    // The bitmap and the flag are reset only once, on the first move that leaves
                    // the region. Moving back in does not restore the press.
                    if (!(enterButton.getWidth() * leftRatio < x && x < enterButton.getWidth() * rightRatio
                            && enterButton.getHeight() * topRatio < y && y < enterButton.getHeight() * bottomRatio)) {
                        enterButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        enterButton.setImageBitmap(guide3Bitmap);
                        pressed = false;
                    }
                }
                break;
            // The vertical pager cancels a press when it takes a drag over, as dragging out does.
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    enterButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    enterButton.setImageBitmap(guide3Bitmap);
                    pressed = false;
                }
                break;
        }
        // Returning false lets the ImageView's own touch handling run. Because setOnClickListener
        // makes it clickable, it consumes ACTION_DOWN, which keeps MOVE, UP and CANCEL arriving
        // here.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription exists only on the path without the guide, so it can be null here.
        if (launchSubscription != null) {
            launchSubscription.unsubscribe();
        }
        enterButton = null;
    }
}
