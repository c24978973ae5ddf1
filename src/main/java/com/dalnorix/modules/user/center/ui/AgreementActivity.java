/*
 * Shows a web page in a WebView, loading the address held in the agreement string resource, with
 * the back image wired to AgreementCloseListener.
 */
package com.dalnorix.modules.user.center.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalnorix.R;
import com.dalnorix.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ImageView back = ((ImageView) findViewById(R.id.back));
        // 返回关闭
        back.setOnClickListener(new AgreementCloseListener(this));

        webView = (WebView)findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient());
        // Loads whatever address the string resource holds; nothing is passed in from the starting
        // intent.
        webView.loadUrl(getString(R.string.agreement));
    }
}
