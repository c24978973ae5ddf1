/*
 * Shows the user's header and entry rows on a fragment hosted by DalnoRixActivity, and sends taps
 * to the matching screens. On each onStart, fetchData creates one UserInfoObserver and feeds it
 * the UserCenterInfo cached under userDetailUrl, if any, then the result of a network request
 * filtered by LoginCheckFunc and mapped by UserInfoMapper. On every tap, that same cache entry
 * decides whether header taps open UserIndexActivity or the login screen. EventBus registration
 * spans onCreate to onDestroy. SignOutEvent resets the header to its signed-out look, and
 * RefreshEvent repeats the network request with the stored observer.
 */
package com.dalnorix.modules.user.center.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnorix.R;
import com.dalnorix.common.LoginGate;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.component.core.AppLog;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.user.center.domain.NetworkMethod;
import com.dalnorix.modules.user.center.domain.UserCenterInfo;
import com.dalnorix.modules.user.index.ui.UserIndexActivity;
import com.dalnorix.modules.user.setting.SettingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class UserFragment extends Fragment implements View.OnClickListener, NetworkMethod<UserCenterInfo> {


    /**
     * Log tag used when reading the cache fails.
     */
    private final String tag = UserFragment.class.getSimpleName();

    /**
     * Serves as the cache key for the stored UserCenterInfo, and both onClick and fetchDataByCache
     * read it.
     */
    private final String userDetailUrl = "topic/getUserDetailMsgById";
    /**
     * Observer created by the latest fetchData call. onRefreshEvent reuses it, so refreshed info
     * reaches the same UserInfoObserver.
     */
    private Observer<UserCenterInfo> subscriber;

    /**
     * Host activity set in onAttach. It is package-private so UserFragmentClickListener can pass
     * it to LoginGate and to the Intent it builds.
     */
    DalnoRixActivity activity;

    private LinearLayout rootView;

    /**
     * The header views are package-private so helper classes in this package can reach them, as
     * UserFragmentClickListener does with nameText.
     */
    RelativeLayout topBackground;
    ImageView backgroundImage;
    private ImageView settingView;
    CircleImageView profileImage;
    TextView nameText;
    TextView followsText;
    TextView fansText;
    private RelativeLayout orderEntry;
    private RelativeLayout postEntry;
    private RelativeLayout topicEntry;
    private RelativeLayout answerEntry;
    private RelativeLayout aboutEntry;



    public UserFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the host means this fragment can only be attached to a DalnoRixActivity; any
        // other host throws ClassCastException here.
        activity = (DalnoRixActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * rootView is kept across view recreations, so the layout is inflated and bindViews runs only
     * once per fragment instance, and later calls return the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = (LinearLayout)inflater.inflate(R.layout.fragment_user, container, false);
            bindViews(rootView);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen shows cached info again and issues
        // a new network request.
        fetchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up each view once and makes this fragment the click listener for all ten clickable
     * views. onResume later replaces the listener on nameText.
     */
    private void bindViews(LinearLayout rootView) {
        topBackground = (RelativeLayout) rootView.findViewById(R.id.top_background);
        backgroundImage = (ImageView) rootView.findViewById(R.id.set_img_background);
        settingView = (ImageView) rootView.findViewById(R.id.setting);
        profileImage = (CircleImageView) rootView.findViewById(R.id.profile);
        nameText = (TextView) rootView.findViewById(R.id.name);
        followsText = (TextView) rootView.findViewById(R.id.follows_value);
        fansText = (TextView) rootView.findViewById(R.id.fans_value);
        orderEntry = (RelativeLayout) rootView.findViewById(R.id.user_main_order);
        postEntry = (RelativeLayout) rootView.findViewById(R.id.user_main_post);
        topicEntry = (RelativeLayout) rootView.findViewById(R.id.user_main_topic);
        answerEntry = (RelativeLayout) rootView.findViewById(R.id.user_main_answer);
        aboutEntry = (RelativeLayout) rootView.findViewById(R.id.user_main_about);

        orderEntry.setOnClickListener(this);
        postEntry.setOnClickListener(this);
        topicEntry.setOnClickListener(this);
        answerEntry.setOnClickListener(this);
        aboutEntry.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        settingView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        topBackground.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Read fresh on every tap. A null entry, meaning nothing is cached under userDetailUrl,
        // sends the header taps to the login screen.
        UserCenterInfo userCenterInfo = (UserCenterInfo) activity.cache.getObject(userDetailUrl);

        switch (v.getId()) {
            // top_background, set_img_background and profile share the same cache check, and only
            // profile adds a user_id extra of 0.
            case R.id.top_background:
                if (userCenterInfo != null) {
                    startActivity(new Intent(activity,UserIndexActivity.class));
                } else {
                    LoginGate.openLoginScreen(activity);
                }
                break;
            // Settings and the five entry rows open their screens without checking the cache.
            case R.id.setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.set_img_background:
                if (userCenterInfo != null) {
                    startActivity(new Intent(activity, UserIndexActivity.class));
                } else {
                    LoginGate.openLoginScreen(activity);
                }
                break;

            case R.id.user_main_order:
                startActivity(new Intent(activity, UserOrderActivity.class));
                break;
            case R.id.user_main_post:
                startActivity(new Intent(activity, UserPostActivity.class));
                break;
            case R.id.user_main_topic:
                startActivity(new Intent(activity, UserTopicActivity.class));
                break;
            case R.id.user_main_answer:
                startActivity(new Intent(activity, UserAnswerActivity.class));
                break;
            case R.id.user_main_about:
                startActivity(new Intent(activity, UserAboutActivity.class));
                break;

            case R.id.profile:
                if (userCenterInfo != null) {
                    Intent intent = new Intent(activity, UserIndexActivity.class);
                    intent.putExtra("user_id", 0);
                    startActivity(intent);
                } else {
                    LoginGate.openLoginScreen(activity);
                }
                break;

            // This case is reached only until the first onResume, which swaps nameText's listener
            // for UserFragmentClickListener. The text it compares against is the label
            // onSignOutEvent sets.
            case R.id.name:
                if(nameText.getText().toString().equals("登录")) {
                    LoginGate.openLoginScreen(activity);
                }
                else {
                    startActivity(new Intent(activity, UserIndexActivity.class));
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Installed on each resume, replacing the fragment as nameText's listener. The new
        // listener applies the same label check as the R.id.name case.
        nameText.setOnClickListener(new UserFragmentClickListener(this));
    }


    //清除登录状态信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOutEvent(SignOutEvent event) {
        // ThreadMode.MAIN has EventBus deliver this on the main thread, which these view changes
        // need. The 登录 label set here is what both name click handlers test for.
        nameText.setText("登录");
        followsText.setText("");
        //粉丝数
        fansText.setText("");

        // Loads the bundled default_profile resource into the avatar, replacing any user picture
        // shown before.
        Glide.with(this)
                .load(Integer.valueOf(R.mipmap.default_profile))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImage);

        // Removes any drawables set around the name text.
        nameText.setCompoundDrawables(null, null, null, null);
    }


    //重新刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Network only, so the cache is skipped. The page argument is null because this request
        // takes no page.
        fetchDataByNetWork(subscriber, null);
    }




    @Override
    public void fetchData() {
        // A new observer is made per call and stored so onRefreshEvent can reuse it.
        subscriber = new UserInfoObserver(this);
        // The cache goes first so stored info appears at once. The network result then arrives
        // through the same observer on the main thread.
        fetchDataByCache(subscriber);
        fetchDataByNetWork(subscriber, null);
    }


    @Override
    public void fetchDataByCache(Observer<UserCenterInfo> observer) {

        UserCenterInfo results = null;
        // Any exception while reading the cache is logged and treated as no entry, so nothing is
        // emitted.
        try {
            results = (UserCenterInfo) activity.cache.getObject(userDetailUrl);
        } catch (Exception ex) {
            AppLog.logError(tag, ex.toString());
        }

        if (results != null) {
            // Observable.just emits the cached object synchronously and then completes. The
            // observer's onNext and onCompleted therefore run before the network request starts.
            rx.Observable.just(results)
                    .asObservable()
                    .subscribe(observer);
        }


    }

    @Override
    public void fetchDataByNetWork(Observer<UserCenterInfo> observer, Integer page) {

            // The page argument is ignored and 0 is sent as the id. subscribeOn moves the request
            // to the io scheduler, and observeOn brings the filter, map and observer back onto the
            // main thread.
            RetrofitClient.getApiService(activity)
                    .getUserCenterInfo(0)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new LoginCheckFunc(this, observer))
                    .map(new UserInfoMapper(this))
                    .subscribe(observer);

    }

}
