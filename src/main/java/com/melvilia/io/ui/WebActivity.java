/*
 * Opens a page whose title and address arrive as intent extras from runActivity. initView sets up
 * the toolbar and a WebView with JavaScript and DOM storage on; the chrome client keeps the
 * progress bar and, when no title was passed, the toolbar title in step with the page. initData
 * then loads the address or closes the screen. The back key walks the page history before leaving,
 * and onDestroy releases the WebView.
 */
package com.melvilia.io.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;

/**
 * Shows a web page (e.g. the user agreement) under a toolbar with its title; the bar under the
 * toolbar shows the loading progress. Back goes back in the page history first.
 */
public class WebActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The title may be null or empty; the toolbar then takes the page's own title once it arrives.
     */
    public static void runActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        toolbar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar hides once progress reaches 100, and any later load reporting less shows
                // it again.
                pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed by the caller always wins; an empty page title is skipped, so the
                // toolbar keeps what it had.
                if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE)) && !TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty address shows a toast and closes the screen before anything loads.
        if (TextUtils.isEmpty(url)) {
            showMessageByRoundToast("页面地址不能为空！");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open; once the history is empty,
        // super handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the view is destroyed, and both happen before super.onDestroy
        // runs.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
