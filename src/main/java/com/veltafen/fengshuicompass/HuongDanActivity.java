package com.veltafen.fengshuicompass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import views.LayoutGuide;

/**
 * The user guide: four guide pages and the video link. LayoutGuide calls into RootActivity, so it
 * is built on the running one.
 */
public class HuongDanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplicationContext();
        setContentView(new LayoutGuide(app.rootActivity));
    }
}
