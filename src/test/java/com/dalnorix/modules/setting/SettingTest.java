/*
 * Robolectric tests of the update flow, the settings screen, the disk cache and logout, run
 * against the stub server from server(). The update tests find the dialogs raised by the version
 * check by their titles through dialog(), press their buttons, and follow the started
 * UpdateService through its notifications to the install intent. APK is the download's target
 * file; forgetDownload deletes it after each test, so a file left by one test cannot turn the next
 * test's download offer into an install offer. Tests that change the server's version or chunked
 * mode put it back in finally blocks.
 */
package com.dalnorix.modules.setting;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dalnorix.AppTest;
import com.dalnorix.DalnoRixApplication;
import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.FileSizeUtils;
import com.dalnorix.component.core.DiskCache;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.modules.main.ui.DalnoRixActivity;
import com.dalnorix.modules.signup.ui.LoginActivity;
import com.dalnorix.modules.signup.ui.ResetPswActivity;
import com.dalnorix.modules.user.setting.SettingActivity;
import com.dalnorix.modules.user.setting.update.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update (UpdateManager, UpdateService), settings (SettingActivity) and logout. */
public class SettingTest extends AppTest {

    private static final String PHONE = "13800000001";
    /**
     * The file a 1.1 download is written to; tests create it empty to stand for a finished
     * download, and whether it exists decides which dialog comes up.
     */
    private static final File APK = new File(UpdateService.DOWNLOAD_DIR + "dalnorix1.1.apk");

    /** The shown dialog with this title, once the update check has answered. */
    private static AlertDialog dialog(String title) throws Exception {
        AlertDialog[] found = new AlertDialog[1];
        // Each poll scans all shown dialogs and keeps the last one that is still showing with this
        // title; String.valueOf turns a missing title into "null", so untitled dialogs do not
        // match.
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        // Running the main looper lets the work the click posts finish before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void onWifi() {
        // Makes a connected Wi-Fi network the active one on the shadow ConnectivityManager, for
        // the paths where the update check branches on Wi-Fi.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void assertInstallIntent(Intent install) {
        // The install intent is ACTION_VIEW on the APK path with the package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK.getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @After
    public void forgetDownload() {
        APK.delete();
    }

    @Test
    public void newerVersionAtStartAsksThenDownloadsWithProgressAndOffersInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without onWifi, starting the main activity leads to the dialog that asks whether to
        // download.
        Robolectric.buildActivity(DalnoRixActivity.class).setup();
        AlertDialog ask = dialog("发现新版本：1.1");
        assertTrue(String.valueOf(shadowOf(ask).getMessage()).contains("约单支持填写备注"));
        press(ask, DialogInterface.BUTTON_POSITIVE);

        // The positive button starts UpdateService with the server's download URL as its url
        // extra.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(server().url() + "download/dalnorix-1.1.apk", start.getStringExtra("url"));
        // Started by hand, so the main looper holds the download's progress until the notification is checked.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // The progress notification is posted under the notification_update layout's id.
        Notification progress = shadowOf(notifications()).getNotification(R.layout.notification_update);
        assertEquals("正在下载", String.valueOf(progress.tickerText));
        assertNotNull(progress.contentView);
        // Swiping the progress away starts the service with its delete intent: the download goes on as it was.
        service.onStartCommand(shadowOf(progress.deleteIntent).getSavedIntent(), 0, 2);

        // The download has finished once notification 1 shows: the progress notification is gone,
        // the install intent is started and the service stops itself.
        waitUntil(() -> shadowOf(notifications()).getNotification(1) != null);
        assertNull(shadowOf(notifications()).getNotification(R.layout.notification_update));
        assertEquals("下载完成，点击安装", shadowOf(notifications()).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertInstallIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The saved file is compared byte for byte with a fresh read of the same URL.
        try (InputStream served = new URL(start.getStringExtra("url")).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(APK.toPath()));
        }

        // A package sent chunked has no length: it completes all the same, with no negative percentage.
        server().setApkChunked(true);
        try {
            UpdateService chunked = Robolectric.buildService(UpdateService.class, start).create().get();
            chunked.onStartCommand(start, 0, 1);
            // The RemoteViews is inflated into a throwaway FrameLayout after the service has
            // stopped, to read the percentage text it sets.
            RemoteViews bar = shadowOf(notifications()).getNotification(R.layout.notification_update).contentView;
            waitUntil(() -> shadowOf(chunked).isStoppedBySelf());
            View view = bar.apply(app, new FrameLayout(app));
            assertEquals("0%", ((TextView) view.findViewById(R.id.notification_percent)).getText().toString());
        } finally {
            server().setApkChunked(false);
        }
    }

    @Test
    public void startModesOnWifiDownloadSilentlyOrOfferTheDownloadedFileAndForceWhenTheServerSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();

        // Mode 1 (Wi-Fi, auto-download on by default): no question, the download starts.
        Robolectric.buildActivity(DalnoRixActivity.class).setup();
        // peekNextStartedService waits without taking the intent off the queue; the next line
        // takes it and checks the version extra.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("1.1", shadowOf(app).getNextStartedService().getStringExtra("apk_version"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A file already downloaded: the install dialog and notification, no new download.
        APK.getParentFile().mkdirs();
        // An empty file at the APK path is enough here for the start to offer the install rather
        // than a new download.
        new FileOutputStream(APK).close();
        DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        AlertDialog install = dialog("升级到1.1版本");
        assertEquals("已准备好安装包，点击安装", shadowOf(notifications()).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        // The earlier service intent was taken at the check above, so any intent here would be a
        // new download.
        assertNull(shadowOf(app).getNextStartedService());
        press(install, DialogInterface.BUTTON_POSITIVE);
        assertInstallIntent(shadowOf(main).getNextStartedActivity());

        // A forced update: a dialog that can't be cancelled, whose button downloads.
        try {
            // The second argument 1 makes the server mark 1.1 as forced, shown by the dialog that
            // cannot be cancelled; 0 in the finally block restores the normal answer.
            server().setApkVersion("1.1", 1);
            Robolectric.buildActivity(DalnoRixActivity.class).setup();
            AlertDialog force = dialog("重大更新版本：1.1");
            assertFalse(shadowOf(force).isCancelable());
            press(force, DialogInterface.BUTTON_POSITIVE);
            assertEquals(server().url() + "download/dalnorix-1.1.apk", shadowOf(app).getNextStartedService().getStringExtra("url"));
        } finally {
            server().setApkVersion("1.1", 0);
        }
    }


    @Test
    public void settingsClearCacheSaveAutoDownloadOpenPasswordResetAndCheckUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiskCache.getInstance(app).putObject("campus/getALLcampusname", "cached");
        // Measuring the cache's size, as the screen does, leaves none of its files open.
        for (int i = 0; i < 40; i++) {
            DiskCache.getInstance(app).putObject("entry" + i, i);
        }
        // With 41 entries written, leaking one descriptor per file would add at least 41 entries
        // to /proc/self/fd; the bound of fewer than 20 new ones catches that.
        int open = new File("/proc/self/fd").list().length;
        FileSizeUtils.getFormattedPathSize(DalnoRixApplication.rootDir + "/Data");
        assertTrue(new File("/proc/self/fd").list().length < open + 20);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheSize = (TextView) settings.findViewById(R.id.setting_tv_cache);
        // The screen shows a non-zero size at first and 0B right after the clear row is clicked.
        assertNotEquals("0B", cacheSize.getText().toString());
        click(settings, R.id.setting_layout_clear);
        assertEquals("0B", cacheSize.getText().toString());
        // The toast comes once Glide's disk cache (background) and memory cache (main) are cleared.
        waitUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(settings.cache.getObject("campus/getALLcampusname"));

        SwitchCompat autoDownload = (SwitchCompat) settings.findViewById(R.id.setting_switch);
        // Auto-download starts on; clicking the row turns the switch and the saved preference off,
        // and clicking the switch itself turns them back on.
        assertTrue(autoDownload.isChecked());
        click(settings, R.id.setting_layout_auto);
        assertFalse(autoDownload.isChecked());
        assertFalse(PreferenceStore.isAutoDownload());
        click(settings, R.id.setting_switch);
        assertTrue(PreferenceStore.isAutoDownload());

        click(settings, R.id.setting_layout_edit_pass);
        assertEquals(ResetPswActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // With no APK file present, the manual check offers the download, and its positive button
        // starts the service.
        click(settings, R.id.setting_layout_check);
        press(dialog("发现新版本：1.1"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(server().url() + "download/dalnorix-1.1.apk", shadowOf(app).getNextStartedService().getStringExtra("url"));
    }

    /** The keys whose entries the cache still gives, in the order asked. */
    private static String kept(DiskCache cache, String... keys) {
        // Found keys are joined with no separator, so finding b and c gives "bc".
        StringBuilder found = new StringBuilder();
        for (String key : keys) {
            if (cache.getBytes(key) != null) found.append(key);
        }
        return found.toString();
    }

    @Test
    public void cacheKeepsWhatFitsAfterEvictionRemoveAndClearAndTakesAnEntryOverItsSize() throws Exception {
        // Four caches of 100 bytes and 2 entries at most, in new folders that their indexing threads find empty.
        DiskCache[] caches = new DiskCache[4];
        for (int i = 0; i < 4; i++) {
            caches[i] = DiskCache.getInstance(Files.createTempDirectory("cache").toFile(), 100, 2);
        }
        // The pause gives each cache's indexing thread time to scan its empty folder before the
        // first write.
        Thread.sleep(300);
        String[] found = new String[4];
        // A fault here can spin for ever, so the steps run on a thread of their own.
        Thread steps = new Thread(() -> {
            // Cache 0: a and b make 120 bytes, over 100, so a goes and 60 remain; c brings it to
            // 70 bytes in 2 entries, giving "bc".
            caches[0].putBytes("a", new byte[60]);
            caches[0].putBytes("b", new byte[60]); // evicts a
            caches[0].putBytes("c", new byte[10]);
            found[0] = kept(caches[0], "b", "c");
            // Cache 1: a is removed before b, so b and c make 70 bytes and both stay, giving "bc".
            caches[1].putBytes("a", new byte[60]);
            caches[1].remove("a");
            caches[1].putBytes("b", new byte[60]);
            caches[1].putBytes("c", new byte[10]);
            found[1] = kept(caches[1], "b", "c");
            // Cache 2: after clear only c and d are written, 20 bytes in 2 entries, giving "cd".
            caches[2].putBytes("a", new byte[10]);
            caches[2].putBytes("b", new byte[10]);
            caches[2].clear();
            caches[2].putBytes("c", new byte[10]);
            caches[2].putBytes("d", new byte[10]);
            found[2] = kept(caches[2], "c", "d");
            // Cache 3: big alone is 200 bytes, twice the limit, yet it is expected to stay on its
            // own, giving "big".
            caches[3].putBytes("a", new byte[10]);
            caches[3].putBytes("big", new byte[200]); // evicts all else, then is kept on its own
            found[3] = kept(caches[3], "a", "big");
        });
        // As a daemon the thread cannot keep the JVM alive if it spins; join stops waiting after
        // 10 s, and any slot still null then fails the assertion instead of hanging the test.
        steps.setDaemon(true);
        steps.start();
        steps.join(10000);
        assertEquals("[bc, bc, cd, big]", Arrays.toString(found));
    }

    @Test
    public void autoDownloadOffIsReadAtStartAndManualCheckOffersDownloadedFileOrSaysLatest() throws Exception {
        onWifi();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This click turns auto-download off, since it starts on.
        click(settings, R.id.setting_layout_auto);
        Robolectric.buildActivity(DalnoRixActivity.class).setup();
        // Even on Wi-Fi the start now asks; the negative button closes the dialog without
        // downloading.
        press(dialog("发现新版本：1.1"), DialogInterface.BUTTON_NEGATIVE);
        assertNull("on Wi-Fi with auto-download off nothing downloads unasked", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        APK.getParentFile().mkdirs();
        new FileOutputStream(APK).close();
        // With the empty APK file in place, the manual check offers the install.
        click(settings, R.id.setting_layout_check);
        press(dialog("升级到1.1版本"), DialogInterface.BUTTON_NEGATIVE);
        assertNull("the manual check posts no notification", shadowOf(notifications()).getNotification(1));

        try {
            // With the server at 1.0, the check answers with the already-latest message.
            server().setApkVersion("1.0", 0);
            click(settings, R.id.setting_layout_check);
            assertEquals("当前就是最新版本~", String.valueOf(shadowOf(dialog("检查更新")).getMessage()));
            // Versions compare as numbers part by part: 1.10 is newer than 1.9.
            shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "1.9";
            server().setApkVersion("1.10", 0);
            click(settings, R.id.setting_layout_check);
            press(dialog("发现新版本：1.10"), DialogInterface.BUTTON_NEGATIVE);
        } finally {
            server().setApkVersion("1.1", 0);
        }
    }

    @Test
    public void logoutSignsOutClearsTheAccountResetsTheUserTabAndOpensLogin() throws Exception {
        // Logged in, as the login screen leaves it: the session on the server and the saved account.
        assertEquals(1, RetrofitClient.getApiService(RuntimeEnvironment.getApplication()).login(1, PHONE, "123456").toBlocking().first().code);
        PreferenceStore.setUsername(PHONE);
        PreferenceStore.setPassword("123456");
        DalnoRixActivity main = Robolectric.buildActivity(DalnoRixActivity.class).setup().get();
        main.findViewById(R.id.dalnoRix_llUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) main.findViewById(R.id.name);
        // Opening the user tab loads the account's profile; the wait ends when the name shows.
        waitUntil(() -> "李明".equals(name.getText().toString()));
        main.findViewById(R.id.setting).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());

        // The settings screen is built from the very intent the main activity started.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, open).setup();
        SettingActivity settings = controller.get();
        click(settings, R.id.setting_btn_exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出此账号？", String.valueOf(shadowOf(confirm).getMessage()));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The screen finishes only once the answer is handled; the system then destroys it.
        waitUntil(settings::isFinishing);
        // Once the screen is finishing, the controller drives pause, stop and destroy as the
        // system would.
        controller.pause().stop().destroy();
        assertEquals("", PreferenceStore.getUsername());
        assertEquals("", PreferenceStore.getPassword());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // The main activity's name label is reset to the logged-out text after the logout.
        assertEquals("登录", name.getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, RetrofitClient.getApiService(settings).checkLogin().toBlocking().first().code);
    }

    @Test
    public void logoutWithNobodyLoggedInOnlyToastsAndCancelKeepsTheAccount() throws Exception {
        // With no account saved, the exit button only shows a toast and opens no dialog.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_btn_exit);
        assertEquals("你还没有登录，不能退出哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        PreferenceStore.setUsername(PHONE);
        PreferenceStore.setPassword("123456");
        click(settings, R.id.setting_btn_exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog, the screen keeps running and the saved account
        // stays.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(PHONE, PreferenceStore.getUsername());
    }
}
