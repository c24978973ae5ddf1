/*
 * Decides what to do with the server's latest version. checkUpdate fetches it on an IO thread, and
 * VersionCheckSubscriber stores it in version and then calls handleVersionResult on completion.
 * That method compares it with the installed version name and, by whereFrom, forces an update,
 * offers to install an apk already in the download folder, starts or offers a download through
 * UpdateService, or reports that the app is current. The apk path DOWNLOAD_DIR + "dalnorix" +
 * version + ".apk" must match the one in UpdateService, because the existence of that file is how
 * a finished download is recognised.
 */
package com.dalnorix.modules.user.setting.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.dalnorix.R;
import com.dalnorix.common.RetrofitClient;
import com.dalnorix.common.util.CommonUtils;

import java.io.File;

public class UpdateManager {

    /**
     * Filled by VersionCheckSubscriber.onVersionLoaded, and every dialog and download here reads
     * it, so it must be set before handleVersionResult runs. As a field of the shared instance it
     * keeps the last loaded version between checks.
     */
    Version       version;
    private static  UpdateManager instance;

    /**
     * One shared instance, so the version loaded by a check is visible to the dialog listeners
     * created later.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * whereFrom is passed unchanged to handleVersionResult; the settings screen uses 3.
     */
    public void checkUpdate(Context context, final int whereFrom) {
        RetrofitClient.getApiService(context)
                .getApkVersion()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VersionCheckSubscriber(this, context, whereFrom));
    }

    /** Compares dotted versions part by part as numbers, so 1.10 comes after 1.9. */
    static int compareVersions(String a, String b) {
        // Missing trailing parts count as 0: "2.0" against "2.0.1" pads to 0 against 1 and returns
        // a negative value, while "2.0" against "2" returns 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Digit strings of equal length order the same as text and as numbers, and a longer
            // one is larger, so "12" against "9" gives 1 without parsing.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * The service reads the extras url and apk_version; the version names the saved file, so later
     * checks can find it.
     */
    void startDownload(String downloadUrl, Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("apk_version", version.apk_version);
        context.startService(intent);
    }

    final void handleVersionResult(Context context, int whereFrom) {
        switch (whereFrom) {
            // Case 1: a forced version gets the non-cancellable dialog. Otherwise an existing apk
            // gets the install dialog and notification, and a missing one is downloaded at once
            // without asking.
            case 1:
                if (CommonUtils.getVersionName(context) != null &&
                        compareVersions(version.apk_version, CommonUtils.getVersionName(context)) > 0) {
                    if (version.apk_forceInstall == 1){
                        showForceUpdateDialog(context);
                    } else {
                        // For apk_version 2.1.0 this is DOWNLOAD_DIR followed by
                        // dalnorix2.1.0.apk.
                        File file = new File(UpdateService.DOWNLOAD_DIR + "dalnorix" +
                                version.apk_version + ".apk");
                        if (file.exists()) {
                            showInstallDialog(context);
                            showInstallNotification(context);
                        } else {
                            startDownload(version.apk_url, context);
                        }
                    }
                }
                break;
            // Case 2 matches case 1, except that a missing apk is offered in a dialog rather than
            // downloaded at once.
            case 2:
                if (CommonUtils.getVersionName(context) != null &&
                        compareVersions(version.apk_version, CommonUtils.getVersionName(context)) > 0) {
                    if (version.apk_forceInstall == 1){
                        showForceUpdateDialog(context);
                    } else {
                        File file = new File(UpdateService.DOWNLOAD_DIR + "dalnorix" +
                                version.apk_version + ".apk");
                        if (file.exists()) {
                            showInstallDialog(context);
                            showInstallNotification(context);
                        } else {
                            new AlertDialog.Builder(context, R.style.settingDialog)
                                    .setTitle("发现新版本：" + version.apk_version)
                                    .setMessage(version.apk_updateInfo)
                                    .setPositiveButton("更新", new UpdateDownloadListener(this, context))
                                    .setNegativeButton("下次再说", new UpdateLaterListener(this))
                                    .show();
                        }
                    }
                }
                break;
            case 3:/*手动检查更新 */
                // The manual check ignores apk_forceInstall and never posts the install
                // notification. If getVersionName returns null, the else branch reports the app as
                // current.
                if (CommonUtils.getVersionName(context) != null &&
                        compareVersions(version.apk_version, CommonUtils.getVersionName(context)) > 0) {
                    File file = new File(UpdateService.DOWNLOAD_DIR + "dalnorix" + version
                            .apk_version + ".apk");
                    if (file.exists()) {
                        showInstallDialog(context);
                    } else {
                        new AlertDialog.Builder(context, R.style.settingDialog)
                                .setTitle("发现新版本：" + version.apk_version)
                                .setMessage(version.apk_updateInfo)
                                .setPositiveButton("更新", new CheckUpdateDownloadListener(this, context))
                                .setNegativeButton("下次再说", new CheckUpdateLaterListener(this))
                                .show();
                    }
                } else {
                    new AlertDialog.Builder(context, R.style.settingDialog)
                            .setTitle("检查更新")
                            .setMessage("当前就是最新版本~")
                            .setPositiveButton("好的", new LatestVersionListener(this))
                            .show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * It has only an update button and no cancel button, and setCancelable(false) stops back
     * presses and outside taps from dismissing it.
     */
    public void showForceUpdateDialog(Context context) {
        new AlertDialog.Builder(context, R.style.settingDialog)
                .setTitle("重大更新版本：" + version.apk_version)
                .setMessage(version.apk_updateInfo)
                .setPositiveButton("更新", new ForceUpdateConfirmListener(this, context))
                .setCancelable(false)
                .show();
    }
    /**
     * Shown when the apk for this version is already on disk; its confirm button is handled by
     * InstallConfirmListener.
     */
    private void showInstallDialog(Context context) {
        new AlertDialog.Builder(context, R.style.settingDialog)
                .setTitle("升级到" + version.apk_version + "版本")
                .setMessage("已在WIFI下为您准备好新版本的安装包\n\n" + version.apk_updateInfo)
                .setPositiveButton("安装", new InstallConfirmListener(this, context))
                .setNegativeButton("取消", new InstallCancelListener(this))
                .show();
    }

    @SuppressWarnings("deprecation")
    private void showInstallNotification(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(UpdateService.DOWNLOAD_DIR + "dalnorix" +
                        version.apk_version + ".apk")),
                "application/vnd.android.package-archive");
        // Tapping the notification fires this ACTION_VIEW intent for the apk file.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                1,
                intent,
                0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context
                        .NOTIFICATION_SERVICE);
        Notification notification = null;
        // Notification.Builder.build() exists only from API 16 (JELLY_BEAN), so older releases
        // need the deprecated getNotification(); otherwise both branches build the same
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification
                    .Builder(context).setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.notification_logo_fan)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker("校园说新版本")
                    .setContentTitle("校园说新版本")
                    .setContentText("已准备好安装包，点击安装")
                    .build();
        } else {
            notification = new Notification
                    .Builder(context).setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.notification_logo_fan)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker("校园说新版本")
                    .setContentTitle("校园说新版本")
                    .setContentText("已准备好安装包，点击安装")
                    .getNotification();
        }
        // Id 1 is also used by UpdateService.showInstallNotification, so each posting replaces the
        // other.
        notificationManager.notify(1, notification);
    }

    /**
     * Opens the downloaded apk with the package installer; FLAG_ACTIVITY_NEW_TASK lets this start
     * from a context that is not an activity.
     */
    final void installApk(Context context) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(UpdateService.DOWNLOAD_DIR + "dalnorix" +
                        version.apk_version +
                        ".apk")),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
