/*
 * Holds app-wide state in public fields that screens reach by casting their application, as the
 * camera screen does for gpsTracker. onCreate runs once per process before any activity starts, so
 * these fields are set by the time screens read them.
 */
package com.veltafen.fengshuicompass;

import android.app.Application;
import android.graphics.Bitmap;

import com.activeandroid.ActiveAndroid;

import dialogs.MenuDialog;

import googlemaps.GPSTracker;

import iap.MyBillingImpl;

import models.Notification;
import models.User;

public class App extends Application {
    public User user;
    public NotifiActivity notifiActivity;
    public MenuDialog menu;
    public RootActivity rootActivity;
    public Notification notifi;
    public MyBillingImpl myBilling;
    public GPSTracker gpsTracker;
    public Bitmap bitmap;

    @Override
    public void onCreate() {
        super.onCreate();

        user = new User(this);
        ActiveAndroid.setLoggingEnabled(false);
        ActiveAndroid.initialize(this);
        myBilling = new MyBillingImpl(this);
        myBilling.initialize();

        gpsTracker = new GPSTracker(this);
    }
}
