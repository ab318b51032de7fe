package com.veltafen.fengshuicompass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import views.LayoutIntroduce;

/**
 * The app's intro page. LayoutIntroduce calls into RootActivity, so it is built on the running
 * one.
 */
public class GioiThieuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplicationContext();
        setContentView(new LayoutIntroduce(app.rootActivity, null));
    }
}
