/*
 * About screen. Five views share one onClick switch that opens the recommend screen or the
 * agreement page, follows one of two links from string resources, or closes the screen; the app
 * version is shown as text. On create, Glide also decodes the launch drawable as a Bitmap into an
 * AboutBitmapTarget. saveShareImage writes a given bitmap to DCIM/share.png on external storage,
 * the same file UserAboutRecommendActivity attaches when sharing.
 */
package com.dalnorix.modules.user.center.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;
import com.dalnorix.common.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserAboutActivity extends BaseActivity implements View.OnClickListener{

    private final String tag = UserAboutActivity.class.getSimpleName();

    private TextView recommendView;
    private TextView officialWebsiteView;
    private TextView provisionView;
    private TextView weiboView;
    private TextView versionView;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about);
        setStatusBarColor(R.color.main_toolbar);
        initViews();
        // Glide loads asynchronously, so the bitmap reaches AboutBitmapTarget after onCreate has
        // returned.
        Glide.with(this).load(R.drawable.launch).asBitmap().into(new AboutBitmapTarget(this));
    }

    private void initViews(){
        recommendView = (TextView)findViewById(R.id.recommend);
        officialWebsiteView = (TextView)findViewById(R.id.tv_official_website);
        provisionView = (TextView)findViewById(R.id.tv_provision);
        weiboView = (TextView)findViewById(R.id.tv_weibo);
        backView = (ImageView)findViewById(R.id.back);
        versionView = (TextView)findViewById(R.id.version);
        recommendView.setOnClickListener(this);
        officialWebsiteView.setOnClickListener(this);
        provisionView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Fills "Version: %s" with the value from CommonUtils.getVersionName, e.g. a name of 2.1
        // shows "Version: 2.1".
        versionView.setText(String.format("Version: %s",CommonUtils.getVersionName(this)));

    }

    @Override
    public void onClick(View v) {
        // One listener serves all five views, so the view id picks the action; any other id does
        // nothing.
        switch (v.getId()){
            case R.id.recommend:
                startActivity(new Intent(this,UserAboutRecommendActivity.class));
                break;
            case R.id.tv_official_website:
                // Both links open with ACTION_VIEW in whichever app handles the URI.
                Uri uri = Uri.parse(getString(R.string.website));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tv_provision:
                startActivity(new Intent(this,AgreementActivity.class));
                break;
            case R.id.tv_weibo:
                Uri weiboUri = Uri.parse(getString(R.string.weibo));
                startActivity(new Intent(Intent.ACTION_VIEW, weiboUri));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Writes only when share.png does not exist yet, so once the file is written it stays and
     * later bitmaps are not saved.
     */
    public void saveShareImage(Bitmap bitmap){
        File dir = new File(Environment.getExternalStorageDirectory(),"DCIM");
        if(!dir.exists()){
            // Creates DCIM when it is absent; mkdir makes only that one directory level.
            dir.mkdir();
        }
        File file = new File(dir,"share.png");
        if(!file.exists()){
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 30 is ignored and does not change the
                // output.
                bitmap.compress(Bitmap.CompressFormat.PNG,30,stream);
                stream.flush();
                stream.close();
                // On success the bitmap is recycled, so the caller must not draw it again
                // afterwards.
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                // The stream is closed by then; the partial file goes, so the next call writes it again.
                file.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class.
        super.onDestroy();
    }

}
