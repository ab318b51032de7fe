/*
 * Shows the notification that NotifiActivity left in App.notifi: its name as title, its
 * description as HTML in a WebView, and its time as a relative age from DateTimeHelper.TimeSince.
 * Link taps inside the page go through handleUri, so the WebView never navigates away from the
 * content. The back button just finishes; the close button finishes with RESULT_OK, which also
 * closes the list screen.
 */
package com.veltafen.fengshuicompass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import models.Notification;

import renvania.DateTimeHelper;

public class NotifiDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv, tv_time;
    private WebView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.notifidetail_activity);

        findViewById(R.id.llback).setOnClickListener(this);
        findViewById(R.id.ll_close).setOnClickListener(this);
        tv = findViewById(R.id.tv);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning handleUri's result, which is always true, stops the WebView from
                // loading any tapped link itself.
                return handleUri(request.getUrl());
            }

        });
        tv_time = (TextView)findViewById(R.id.tv_time);
        App app = (App) getApplicationContext();
        Notification notifi = app.notifi;
        // With no notification set, the views keep their layout defaults.
        if (notifi != null) {
            tv.setText(notifi.name);
            // The description is loaded as HTML with no base URL.
            tv_content.loadDataWithBaseURL(null, notifi.description, "text/html", "UTF-8", null);
            tv_time.setText(DateTimeHelper.TimeSince(notifi.time, this));
        }

    }

    private boolean handleUri(Uri uri) {
        String scheme = uri.getScheme();
        // Only http, https and tel links are passed to another app; taps on links with any other
        // scheme do nothing.
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("tel")) {
            Intent showLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(showLinkIntent);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llback:
                finish();
                break;
            case R.id.ll_close:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
