/*
 * Downloads an update apk in the background and shows its progress. onStartCommand stores the url
 * and version, posts a progress notification, then hands the work to a DownloadRunnable thread.
 * downloadFile streams the response into DOWNLOAD_DIR and sends each running byte count as message
 * 1, and completion as message 2, to progressHandler on the main looper. updateProgress redraws
 * the notification from a byte count. showDownloadNotification must run first, because it creates
 * the notification view and the NotificationManager that the later updates use.
 */
package com.dalnorix.modules.user.setting.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.dalnorix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    /**
     * Overwritten by every onStartCommand that carries a url.
     */
    String                          downloadUrl;
    /**
     * Fixed at class load as the external storage root plus /Download/; the trailing slash lets
     * file names be appended directly.
     */
    public static final String      DOWNLOAD_DIR    = Environment.getExternalStorageDirectory()
                                                                .getAbsolutePath() +
            "/Download/";
    private RemoteViews             notificationView;
    private Notification            notification;
    NotificationManager notificationManager;
    private String                  apkVersion;
    /**
     * Content-Length of the current response, or -1 when the server sends none; updateProgress
     * divides by it.
     */
    int                   totalSize;
    /**
     * Created with the main looper, so messages sent from the download thread are handled on the
     * main thread.
     */
    private final ProgressHandler progressHandler = new ProgressHandler(this, Looper.getMainLooper
            (), this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The progress notification's delete intent starts the service with no url: the running
        // download goes on, and nothing new starts.
        if (intent.getStringExtra("url") == null) {
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra("url");
        apkVersion = intent.getStringExtra("apk_version");
        // Must come before the thread starts: it creates notificationView and notificationManager,
        // which updateProgress and showInstallNotification use.
        showDownloadNotification();
        new Thread(new DownloadRunnable(this))
                .start();
        // With START_NOT_STICKY, the system does not restart the service to resume the download if
        // the process is killed.
        return START_NOT_STICKY;
    }

    boolean downloadFile(String downloadUrl) {
        FileOutputStream fos = null;
        boolean complete = false;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Only the connect step is bounded, at 6 seconds.
            connection.setConnectTimeout(6000);
            // Any other status writes nothing and returns false.
            if (connection.getResponseCode() == 200) {
                File dir = new File(DOWNLOAD_DIR);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                InputStream inputStream = connection.getInputStream();
                totalSize = connection.getContentLength();
                // Overwrites any earlier file for the same version; UpdateManager looks for
                // exactly this name.
                File apk = new File(DOWNLOAD_DIR + "dalnorix" + apkVersion + ".apk");
                fos = new FileOutputStream(apk);
                int progress = 0;
                int len;
                // Reads in 1 KB chunks and posts one progress message per chunk, so a 10 MB apk
                // posts about 10,240 of them.
                byte[] buff = new byte[1024];
                while ((len = inputStream.read(buff)) != -1) {
                    progress += len;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // obj carries the cumulative byte count as an Integer.
                    msg.obj = progress;
                    progressHandler.sendMessage(msg);
                    fos.write(buff, 0, len);
                }
                fos.flush();
                // A chunked reply gives no length (-1); reading to its end completes it.
                if (totalSize < 0 || progress == totalSize) {
                    progressHandler.sendEmptyMessage(2);
                    complete = true;
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed url or an I/O error, leaves complete false.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when the copy fails.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True only after a 200 reply whose byte count matched Content-Length, or for any length
        // when none was given.
        return complete;
    }

    @SuppressWarnings("deprecation")
    private void showDownloadNotification() {
        Intent intent = new Intent(this, UpdateService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_update);
        notification = new Notification(R.mipmap.notification_logo_fan, "更新", System
                .currentTimeMillis());

        notificationView.setImageViewResource(R.id.notification_image, R.mipmap.ic_launcher);
        // The maximum is 100, so the progress value is a whole percentage.
        notificationView.setProgressBar(R.id.notification_progress, 100, 0, false);
        notificationView.setTextViewText(R.id.notification_title, "更新");
        notificationView.setTextViewText(R.id.notification_percent, "0%");

        notification.contentView = notificationView;
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = "正在下载";
        notification.deleteIntent = pendingIntent;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The layout id doubles as the notification id, and updateProgress reposts under the same
        // id, so the notification updates in place instead of stacking.
        notificationManager.notify(R.layout.notification_update, notification);
    }

    @SuppressWarnings("deprecation")
    void updateProgress(long progress) {
        // With no length (-1) there is no percentage to show.
        if (totalSize < 0) {
            return;
        }

        // progress is a long, so progress * 100 cannot overflow an int: 3,000,000 of 6,000,000
        // bytes gives 300,000,000 / 6,000,000 = 50%.
        notificationView.setTextViewText(R.id.notification_percent, "" + progress * 100 /
                totalSize +
                "%");
        notificationView.setProgressBar(R.id.notification_progress, 100, (int) (progress * 100 /
                totalSize), false);
        notificationManager.notify(R.layout.notification_update, notification);
    }

    /**
     * Same ACTION_VIEW intent as UpdateManager.installApk, but started from the service, whose
     * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    final void installApk() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(DOWNLOAD_DIR + "dalnorix" + apkVersion +
                        ".apk")),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    final void showInstallNotification() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(DOWNLOAD_DIR + "dalnorix" + apkVersion +
                        ".apk")),
                "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                1,
                intent,
                0);
        // This local variable shadows the progress notification field, which stays untouched.
        Notification notification = null;
        // build() needs API 16; earlier releases use the deprecated getNotification() with the
        // same settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification
                    .Builder(this).setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.notification_logo_fan)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker("下载完成")
                    .setContentTitle("校园说新版本")
                    .setContentText("下载完成，点击安装")
                    .build();
        } else {
            notification = new Notification
                    .Builder(this).setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.notification_logo_fan)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker("下载完成")
                    .setContentTitle("校园说新版本")
                    .setContentText("下载完成，点击安装")
                    .getNotification();
        }
        // Id 1 differs from the progress notification's id, so both stay visible; UpdateManager's
        // install notification also uses 1 and is replaced.
        notificationManager.notify(1, notification);
    }
}
