/*
 * A single-WebView screen: start builds the intent with the URL extra, onCreate creates the view,
 * enables JavaScript and loads that URL, and onBackPressed steps through the page history first.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page it is started with; links open in the same view and Back goes back through
 * them before it closes the screen.
 */
public class WebActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class).putExtra(EXTRA_URL, url);
        // An activity started from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK. An activity context starts it in the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would go to an external browser; the default
        // client keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url extra, the screen stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
