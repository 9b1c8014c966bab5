/*
 * Shows a web page in an in-app WebView, with the title and address passed through jumpTo's Intent
 * extras. Loading progress drives a progress bar that hides itself at 100. Back navigates the page
 * history before closing the screen, and the WebView is destroyed with the Activity.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;

/**
 * <p>名称: 网页</p>
 * 标题和地址由 jumpTo 传入；地址没有协议时补上 "http://"。
 */
public class WebviewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The "title" and "url" extra keys set here are the ones setTitle and onCreate read back.
     */
    public static void jumpTo(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.base_webview);
        progressBar = (ProgressBar) findViewById(R.id.base_progress_webview);
        // JavaScript and DOM storage are turned on so pages that depend on them can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible until progress reaches 100, then it is hidden.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no "url" extra, nothing is loaded and the page stays blank.
        if (url != null) {
            url = url.trim();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // Activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // 本页不请求接口，没有 Presenter
        return null;
    }

    @Override
    public void reLogin(String message) {
        // The message is ignored. The user is always sent to the login screen.
        ActivityUtils.getInstance().reLogin(this);
    }
}
