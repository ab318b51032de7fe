/*
 * Shows a fullscreen page filled from the stored Intro record, read once in onCreate: a title with
 * the year, an image loaded by Glide, and HTML content in a WebView. Relative links in that HTML
 * resolve against the app's assets folder. The back row only finishes the activity.
 */
package com.veltafen.fengshuicompass;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import models.Intro;

/**
 * The intro of the year as stored by the last sync: its title with the year, its image and its
 * HTML content.
 */
public class GioiThieuKichTaiLocActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title feature are both set before setContentView, because
        // requestWindowFeature must come before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.gioithieukichtailoc_activity);

        findViewById(R.id.llback).setOnClickListener(this);
        // Intro.GetOne supplies the record whose fields fill the title, the image and the HTML
        // body below.
        Intro intro = Intro.GetOne();
        ((TextView) findViewById(R.id.tv)).setText(intro.year_title + " " + intro.year);
        // Glide loads the image path asynchronously and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(intro.image).into((ImageView) findViewById(R.id.imv));
        ((WebView) findViewById(R.id.tv_content)).loadDataWithBaseURL("file:///android_asset/",
                intro.content, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llback) {
            finish();
        }
    }
}
