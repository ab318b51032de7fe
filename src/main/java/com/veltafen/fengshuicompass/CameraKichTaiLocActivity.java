/*
 * Tracks the device heading for the camera screen. Accelerometer and magnetometer readings are
 * each smoothed by LowPassFilter and combined into a rotation matrix. That matrix gives an azimuth
 * in degrees, folded into [0, 360) after adding the static adjCoor offset and, when a location was
 * known at start, the magnetic declination. reDegree holds the opposite bearing, and after each
 * computed heading the hosted fragment's update() is called. Sensor listeners are active only
 * between onResume and onPause.
 */
package com.veltafen.fengshuicompass;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import compass.LowPassFilter;

import fragments.CameraKichTaiLocFragment;

public class CameraKichTaiLocActivity extends AppCompatActivity implements View.OnClickListener, SensorEventListener {
    public SensorManager mSensorManager = null;
    private Sensor mSensor = null, gSensor = null;
    /**
     * mGravity and mGeomagnetic keep the latest smoothed readings and start at zero, so until both
     * sensors have reported, getRotationMatrix can fail and the heading is not updated.
     */
    private float[] mGravity = new float[3], mGeomagnetic = new float[3], smoothed = new float[3];
    float[] mR = new float[9];
    float[] mI = new float[9];
    public float[] orientation = new float[3];
    public float azimuth = 0f, reDegree = 0f;
    /**
     * Static, so the offset is shared by every instance and survives recreating the activity; it
     * is added in degrees.
     */
    public static float adjCoor = 0;
    public boolean accelOrMagnetic = false;
    private CameraKichTaiLocFragment frg;
    private GeomagneticField geomagneticField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.camerakichtailoc_activity);
        // Only on a fresh start; after recreation the fragment manager restores the fragment, so
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.frg, CameraKichTaiLocFragment.class, null)
                    .commit();
        }
        // Must run here, since onResume registers listeners through mSensorManager.
        initSensor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    private void initSensor(){
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Location location = ((App) getApplication()).gpsTracker.getLocation();
        // Declination is fixed from the location known at creation; with no location the azimuth
        // gets no declination correction.
        if (location != null) {
            geomagneticField = new GeomagneticField((float) location.getLatitude(),
                    (float) location.getLongitude(), (float) location.getAltitude(), location.getTime());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, gSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        accelOrMagnetic = false;
        switch (event.sensor.getType()){
            case Sensor.TYPE_MAGNETIC_FIELD:
                // The smoothed values are copied into the existing array, so mGeomagnetic stays
                // the array that the filter and getRotationMatrix read next time.
                smoothed = LowPassFilter.filter(event.values, mGeomagnetic);
                mGeomagnetic[0] = smoothed[0];
                mGeomagnetic[1] = smoothed[1];
                mGeomagnetic[2] = smoothed[2];
                accelOrMagnetic = true;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                smoothed = LowPassFilter.filter(event.values, mGravity);
                mGravity[0] = smoothed[0];
                mGravity[1] = smoothed[1];
                mGravity[2] = smoothed[2];
                accelOrMagnetic = true;
                break;
        }
        // Uses the latest stored vectors from both sensors, whichever one just changed.
        boolean success = SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic);
        if (success){
            SensorManager.getOrientation(mR, orientation);
            // orientation[0] is in radians in [-π, π], so the degrees fall in [-180, 180]. The
            // +360 below folds negatives, e.g. -30 becomes 330, and the % folds sums of 360 or
            // more.
            azimuth = (float) Math.toDegrees(orientation[0]);
            // Example: orientation gives -30, adjCoor is 0 and declination is 5, so -25 becomes
            // 335 after the fold below.
            azimuth = azimuth + adjCoor;
            if (geomagneticField != null) {
                azimuth = azimuth + geomagneticField.getDeclination();
            }
            if(azimuth < 0){
                azimuth = azimuth + 360;
            }
            azimuth %= 360;
            // Opposite bearing: azimuth 30 gives -150, then 210; azimuth 200 gives 20, and (20 +
            // 360) % 360 stays 20.
            reDegree = azimuth - 180;
            reDegree = (reDegree + 360) % 360;
            updateTextDirection(azimuth);
        }
    }

    private void updateTextDirection(float newdegree){
        // The first call only looks up and caches the fragment, so updates reach it from the next
        // event on; a lookup that finds nothing is retried on each event.
        if (frg != null){
            frg.update();
        }else
            frg = (CameraKichTaiLocFragment) getSupportFragmentManager().findFragmentById(R.id.frg);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
