package com.qualevan.overtake.accuracy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FourScreen extends AppCompatActivity {

    private WebView www;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_screen);

        www = findViewById(R.id.www);
        www.setWebChromeClient(new WebChromeClient());
        www.setWebViewClient(new WWWClient());
        www.getSettings().setJavaScriptEnabled(true);
        www.getSettings().setLoadWithOverviewMode(true);
        www.getSettings().setUseWideViewPort(true);
        www.getSettings().setDomStorageEnabled(true);
        www.getSettings().setBuiltInZoomControls(true);
        www.getSettings().setPluginState(WebSettings.PluginState.ON);
        www.getSettings().setAllowFileAccess(true);
        www.getSettings().setSupportZoom(true);
        www.loadUrl(getIntent().getStringExtra("uu"));
    }
    @Override
    public void onBackPressed() {
        if (www.canGoBack()) {
            www.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class WWWClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
