/*
 * Settings screen: shows the size of the app's Data folder, toggles the auto-download preference,
 * opens password reset, runs the manual update check and logs out. Cache clearing is split in two
 * steps. The UI thread clears the activity's inherited cache and refreshes the size label, and a
 * worker thread wipes Glide's disk cache. SettingHandler then finishes on the main thread by
 * clearing Glide's memory cache. Logout reuses that path before calling the API, and keeps the
 * resulting subscription so onDestroy can cancel it.
 */
package com.dalnorix.modules.user.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorix.DalnoRixApplication;
import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.util.FileSizeUtils;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.signup.ui.ResetPswActivity;
import com.dalnorix.modules.user.setting.update.UpdateManager;

import rx.Subscription;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton
        .OnCheckedChangeListener {
    private TextView       cacheSizeText;
    private SwitchCompat   autoDownloadSwitch;
    /**
     * Bound to the main looper, so its Glide memory clearing, which Glide requires on the main
     * thread, runs there even though the messages come from worker threads.
     */
    final   SettingHandler handler = new SettingHandler(this, Looper.getMainLooper(), this);
    /**
     * Set only by LogoutConfirmListener; it stays null until a logout is confirmed.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        setStatusBarColor(R.color.main_toolbar);

        initViews();
        cacheSizeText.setText(FileSizeUtils.getFormattedPathSize(DalnoRixApplication.rootDir +
                "/Data"));
        // initViews has already registered the change listener, so if this flips the switch,
        // onCheckedChanged writes the same stored value back.
        autoDownloadSwitch.setChecked(PreferenceStore.isAutoDownload());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void initViews() {
        RelativeLayout editPassLayout = (RelativeLayout) findViewById(R.id
                .setting_layout_edit_pass);
        RelativeLayout clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_layout_clear);
        TextView exit = (TextView) findViewById(R.id.setting_btn_exit);
        cacheSizeText = (TextView) findViewById(R.id.setting_tv_cache);
        RelativeLayout checkUpdateLayout = (RelativeLayout) findViewById(R.id
                .setting_layout_check);
        RelativeLayout autoDownloadLayout = (RelativeLayout) findViewById(R.id
                .setting_layout_auto);
        ImageButton backButton = (ImageButton) findViewById(R.id.setting_back);
        autoDownloadSwitch = (SwitchCompat) findViewById(R.id.setting_switch);

        clearCacheLayout.setOnClickListener(this);
        exit.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        editPassLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        autoDownloadLayout.setOnClickListener(this);
        autoDownloadSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_layout_edit_pass:
                startActivity(new Intent(this, ResetPswActivity.class));
                break;
            case R.id.setting_layout_clear:
                clearCache();
                break;
            case R.id.setting_layout_check:
                // whereFrom 3 selects the manual-check branch, which also tells the user when the
                // app is already up to date.
                UpdateManager.getInstance().checkUpdate(this, 3);
                break;
            case R.id.setting_layout_auto:
                // setChecked also fires onCheckedChanged, which stores the same value again; the
                // explicit write keeps the preference right either way.
                if (autoDownloadSwitch.isChecked()) {
                    autoDownloadSwitch.setChecked(false);
                    PreferenceStore.setAutoDownload(false);
                } else {
                    autoDownloadSwitch.setChecked(true);
                    PreferenceStore.setAutoDownload(true);
                }
                break;
            case R.id.setting_btn_exit:
                // An empty stored username means nobody is logged in, so there is nothing to sign
                // out.
                if(PreferenceStore.getUsername().equals("")){
                    showToast("你还没有登录，不能退出哦~");
                }else{
                    showLogoutDialog();
                }
                break;
            case R.id.setting_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.setting_switch:
                if (!isChecked) {
                    PreferenceStore.setAutoDownload(false);
                } else {
                    PreferenceStore.setAutoDownload(true);
                }
                break;
            default:
                break;
        }
    }

    private void clearCache() {
        cache.clear();
        // The size is read right after cache.clear(), before the worker thread has finished the
        // Glide disk wipe.
        cacheSizeText.setText(FileSizeUtils.getFormattedPathSize(DalnoRixApplication.rootDir +
                "/Data"));
        // Glide's disk cache must be cleared off the main thread; ClearCacheRunnable does that and
        // then signals message 1.
        new Thread(new ClearCacheRunnable(this)).start();
    }

    /**
     * Same steps as clearCache, but the worker sends message 2, so no cache-cleared toast appears
     * during logout.
     */
    final void clearCacheAndLogout() {
        cache.clear();
        cacheSizeText.setText(FileSizeUtils.getFormattedPathSize(DalnoRixApplication.rootDir +
                "/Data"));
        new Thread(new LogoutCacheRunnable(this)).start();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this, R.style.settingDialog)
                .setTitle("")
                .setMessage("确定退出此账号？")
                .setPositiveButton("确定", new LogoutConfirmListener(this))
                .setNegativeButton("取消", new CancelLogoutListener(this))
                .show();
    }

}
