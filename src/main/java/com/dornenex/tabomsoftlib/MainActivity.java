package com.dornenex.tabomsoftlib;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose URL AndroidPluginManager.MoveToCafe hands over in the extra "CurrentLinkKey".
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WebView webView = (WebView)findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Read from the starting intent on every create, so a recreated activity loads the same
        // page again.
        webView.loadUrl(getIntent().getStringExtra("CurrentLinkKey"));
    }
}
