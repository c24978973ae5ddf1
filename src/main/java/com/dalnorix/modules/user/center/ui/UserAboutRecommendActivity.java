/*
 * Share screen with four targets: three go through shareToApp with a package name, and one through
 * shareToMoments. shareToApp looks among activities that accept a plain-text ACTION_SEND for one
 * in the given package and addresses the intent to it when found. It then always sends the
 * download-URL text, and attaches the image file only for "com.qzone". shareToMoments instead
 * checks that "com.tencent.mm" answers ACTION_SEND, then starts a fixed component with an image
 * intent. Both use the DCIM/share.png path built in onCreate.
 */
package com.dalnorix.modules.user.center.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;

import java.io.File;
import java.util.List;

public class UserAboutRecommendActivity extends BaseActivity implements View.OnClickListener{

    private final String tag = UserAboutRecommendActivity.class.getSimpleName();
    private LinearLayout qqZoneLayout;
    private LinearLayout momentsLayout;
    private LinearLayout friendsLayout;
    private LinearLayout weiboLayout;

    private Toolbar toolbar;

    /**
     * Holds only a path: onCreate builds it, and this class neither creates nor checks the file.
     */
    private File shareFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about_recommend);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
        ImageView back = ((ImageView) findViewById(R.id.back));
        // 返回关闭
        back.setOnClickListener(new AboutRecommendCloseListener(this));

        // The same DCIM/share.png that UserAboutActivity writes.
        File dir = new File(Environment.getExternalStorageDirectory(),"DCIM");
        shareFile = new File(dir,"share.png");
    }

    private void initViews(){
        toolbar = (Toolbar)findViewById(R.id.user_toolbar);
        qqZoneLayout = (LinearLayout)findViewById(R.id.share_qqzone);
        momentsLayout = (LinearLayout)findViewById(R.id.share_moments);
        friendsLayout = (LinearLayout)findViewById(R.id.share_friends);
        weiboLayout = (LinearLayout)findViewById(R.id.share_weibo);
        qqZoneLayout.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked layout's id selects the target; share_friends and share_moments both aim at
        // "com.tencent.mm" but build different intents.
        switch (v.getId()){
            case R.id.share_qqzone:
                shareToApp("com.qzone");
                break;
            case R.id.share_moments:
                shareToMoments();
                break;
            case R.id.share_friends:
                shareToApp("com.tencent.mm");
                break;
            case R.id.share_weibo:
                shareToApp("com.sina.weibo");
                break;
        }
    }

    public void shareToApp(String packageName){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the ones
        // startActivity can reach with this intent.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo targetInfo = null;
        // Takes the first matching activity of the package, so if the package has several, only
        // the first one listed is used.
        for (ResolveInfo info : resolveInfoList) {
            if (packageName.equals(info.activityInfo.applicationInfo.packageName)) {
                targetInfo = info;
                break;
            }
        }
        // With no match, the intent is given no explicit class, so after the toast the same intent
        // is still started and the system resolves it.
        if (targetInfo != null) {
            //有包名信息可以跳转
            intent.setClassName(packageName, targetInfo.activityInfo.name);
            // Only this package receives the file as EXTRA_STREAM; the others get the text alone.
            if(packageName.equals("com.qzone")){
                intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(shareFile));
            }
        }else {
            showToast("好像您没有这个软件？");
        }
        // Added on both paths, so every share carries the download URL text.
        intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.download_url));
        startActivity(intent);
    }

    private void shareToMoments(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        // Same lookup as in shareToApp, used here only to test whether the package answers; the
        // match does not address the intent.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo targetInfo = null;
        for (ResolveInfo info : resolveInfoList) {
            if ("com.tencent.mm".equals(info.activityInfo.applicationInfo.packageName)) {
                targetInfo = info;
                break;
            }
        }
        // Unlike shareToApp, nothing is started when the package is missing.
        if (targetInfo == null) {
            showToast("您好像没有这个软件");
        }else {
            Intent momentsIntent = new Intent();
            momentsIntent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            momentsIntent.setAction(Intent.ACTION_SEND);
            momentsIntent.setType("image/*");
            momentsIntent.putExtra("Kdescription","青年汇，献给迷茫中的你  http://www.share-app.example/");
            momentsIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(shareFile));
            startActivity(momentsIntent);
        }
    }

}
