/*
 * Shows a full-screen dial, drawn by myView.laban, whose bearing the user changes by dragging a
 * seek bar or by tapping or holding up and down buttons. Every path ends in setDegree, which
 * stores the bearing and pushes it to the dial, the degree label, the bar and the subheadline from
 * Utils.Update24SonHuong. onCreate must inflate the layout before showLapcuc builds and attaches
 * myView, and mToado is looked up only after that, so no bearing change can run earlier. On start
 * it also requests missing permissions, and when no magnetic field sensor exists it shows an alert
 * that closes the screen.
 */
package com.veltafen.fengshuicompass;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import canvas.MyView;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import renvania.UiHelper;
import renvania.Utils;

import views.ThuocLapCucView;

public class ThuocLapCucActivity extends LocalizationActivity implements View.OnClickListener {

    public LinearLayout mBtDec;

    public LinearLayout mBtInc;
    public RelativeLayout line_lbLapcuc;
    public TextView mToado;
    public int width;
    public int height;
    public MyView myView;
    public TextView titBtmVP;

    public boolean liplop = true;

    /**
     * Toggled by the line_btn_khoa click and cleared by settingMainUI.
     */
    public boolean lock = false;

    public Bitmap bitmap = null;
    public App app;

    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so one value is shared by every instance; onDestroy zeroes it so it does not carry
     * over into the next one.
     */
    public static float adjCoor = 0;
    public RelativeLayout relativeLayout;


    private ThuocLapCucView vThuocLapCuc;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        app = (App) getApplicationContext();
        app.user.setContext(this);
        init();
        UiHelper.INIT(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.thuoclapcuc_activity);
        requestForSpecificPermission(this);
        initUIBar();
        settingMainUI();
        checkSensor(this);

        showLapcuc();

        // myView exists only after showLapcuc, so the saved app.bitmap background can be applied
        // only here; isDrawBg turns on its drawing and invalidate redraws it.
        if (app.bitmap != null) {
            myView.bkgr.setBitmapBg(app.bitmap);
            myView.isDrawBg =true;
            myView.invalidate();
        }


        mToado = findViewById(R.id.txt_toado);
        seekBar = findViewById(R.id.bar_seek);
        // bearing is still 0 here, so the bar starts at 0.
        seekBar.setProgress((int) bearing);
        // setDegree also calls setProgress, which reports fromUser as false, so this check keeps
        // that call from re-entering setDegree in a loop.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setDegree(progress);
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Looked up last, so it is null until onCreate finishes; onBackPressed depends on it.
        vThuocLapCuc = findViewById(R.id.v_thuoclapcuc);

    }


    private SeekBar seekBar;
    /**
     * Current dial angle in degrees, written only by setDegree.
     */
    private float bearing;

    /**
     * The one place that applies a bearing: dial, label with no decimals, bar truncated to an int,
     * and the direction label. Example: 12.7 shows as 13° while the bar moves to 12. result[0]
     * goes to setText(int), so it must be a string resource id.
     */
    public void setDegree(float degree) {
        this.bearing = degree;
        myView.laban.setBearing(bearing);
        myView.invalidate();
        mToado.setText(String.format(Locale.ROOT, "%.0f\u00B0", bearing));
        seekBar.setProgress((int) bearing);
        int[] result = Utils.Update24SonHuong(bearing);
        TextView son24huong = findViewById(R.id.subheadline);
        son24huong.setText(result[0]);
    }

    public void initUIBar() {
        relativeLayout = this.findViewById(R.id.relative_main);

    }

    /**
     * Milliseconds between repeated steps while an up or down button is held, so about 20 steps a
     * second.
     */
    private static long REP_DELAY = 50;


    /**
     * Stores the screen size in pixels in width and height; it runs before setContentView.
     */
    private void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;

    }


    /**
     * Builds a new MyView with the dial shown and background drawing off; showLapcuc then adds it
     * to the layout.
     */
    public void settingMeasurePoleUI() {
        myView = new MyView(this);
        myView.laban.show = true;
        myView.isDrawBg = false;
    }

    public void settingMainUI() {
        lock = false;
    }

    /**
     * Collects only the permissions not yet granted and asks for all of them in one request with
     * code 1133; when everything is granted nothing is shown. A missing write grant also asks for
     * read, so up to four names go into the request.
     */
    public void requestForSpecificPermission(Activity context) {
        int phoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int write_external = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> permissions = new ArrayList<>();
        if (location != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (write_external != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(context, permissions.toArray(new String[permissions.size()]), 1133);
        }
    }


    /**
     * Skips null and already recycled bitmaps, so onDestroy can pass any of its bitmaps without
     * checking them first.
     */
    public void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    public void alert(String title, String message, DialogInterface.OnClickListener onClickListener) {
        dialogBuilder(title, message, onClickListener, null);
    }

    /**
     * Picks the buttons from the listeners given: with neither, a plain OK that just closes the
     * dialog; with only ok, OK with that listener; with any cancel listener, the localized cancel
     * and yes pair. The dialog cannot be dismissed with back or an outside tap. The buttons are
     * styled only after show, because getButton needs a shown dialog.
     */
    protected void dialogBuilder(String t, String m, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        if (okClickListener == null && cancelListener == null) {
            builder.setPositiveButton("OK", null);
        } else if (cancelListener == null && okClickListener != null) {
            builder.setPositiveButton("OK", okClickListener);
        } else {
            builder.setNegativeButton(getString(R.string.btn_huy), cancelListener);
            builder.setPositiveButton(getString(R.string.btn_yes), okClickListener);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_content, null);
        builder.setView(dialogView);
        TextView titleText = (TextView) dialogView.findViewById(R.id.title);
        titleText.setText(t);
        TextView message = (TextView) dialogView.findViewById(R.id.message);
        message.setText(m);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button theButtonOK = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button theButtonOFF = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        theButtonOK.setTextColor(Color.parseColor("#007aff"));
        theButtonOFF.setTextColor(Color.parseColor("#007aff"));
        theButtonOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        theButtonOFF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    /**
     * Reads a whole asset into a string using the default charset; on IOException it logs the
     * error and returns an empty string.
     */
    public String getText(String assetName) {
        AssetManager assetManager = getAssets();
        InputStream input;
        String text = "";

        try {
            input = assetManager.open(assetName);

            int size = input.available();
            byte[] buffer = new byte[size];

            input.read(buffer);
            input.close();

            // byte buffer into a string
            text = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * When the device reports no magnetic field sensor, shows a non-cancelable alert whose OK
     * closes this activity; otherwise it does nothing.
     */
    public void checkSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor == null) {
            alert(getString(R.string.thongbao), "Thi\u1ebft b\u1ecb kh\u00F4ng \u0111\u01B0\u1EE3c h\u1ED7 tr\u1EE3", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ThuocLapCucActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adjCoor = 0;

        // myView is null if creation stopped before showLapcuc; its dial and background bitmaps
        // are freed along with the bitmap field.
        if (myView != null) {
            recycle(myView.bkgr.bmBG);
            recycle(myView.laban.bm);
        }
        recycle(bitmap);
    }

    @Override
    public void onClick(View v) {
        // This handles single taps; setupUpDownButtons wires the long presses on the up and down
        // buttons.
        switch (v.getId()) {
            case R.id.line_btn_khoa:
                if (!lock) {
                    lock = true;
                } else {
                    lock = false;
                }
                break;
            case R.id.button_down:
                decCoor();
                break;
            case R.id.button_up:
                incCoor();
                break;

        }
    }

    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    private Handler repeatUpdateHandler = new Handler();


    /**
     * Holding a button sets its auto flag and starts RptUpdater; lifting the finger or cancelling
     * the touch clears the flag, so the loop stops at its next run. The touch listeners return
     * false, so clicks and long clicks still reach the view.
     */
    private void setupUpDownButtons() {
        mBtInc = findViewById(R.id.button_up);
        mBtInc.setOnClickListener(this);
        mBtInc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoIncrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });
        mBtInc.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // turn off the repeatUpdateHandler
                    if (mAutoIncrement) {
                        mAutoIncrement = false;
                    }
                }
                return false;
            }
        });

        mBtDec = findViewById(R.id.button_down);
        mBtDec.setOnClickListener(this);
        mBtDec.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoDecrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });
        mBtDec.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // turn off the repeatUpdateHandler
                    if (mAutoDecrement) {
                        mAutoDecrement = false;
                    }
                }
                return false;
            }
        });
    }

    // set toa do khi ấn giữ --
    class RptUpdater implements Runnable {
        /**
         * Takes one step, then posts a new copy after REP_DELAY while a flag stays set; once both
         * flags are false it posts nothing and the chain ends. Increment wins if both flags are
         * set.
         */
        @Override
        public void run() {
            if (mAutoIncrement) {
                incCoor();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (mAutoDecrement) {
                decCoor();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            }
        }
    }

    /**
     * Reads the current angle back from the label, not from bearing, then adds one and wraps: 359
     * becomes 360, which is above 359.5, so it shows 0. The label written by setDegree has no
     * decimals, so parsing works; setDegree then rewrites the label, bar and dial.
     */
    public void incCoor() {
        String s = mToado.getText().toString().replace("\u00B0", "");
        float f = Float.parseFloat(s);
        f += 1;
        if (f > 359.5f) {
            f = 0;
        }
        mToado.setText(f + "\u00B0");
        myView.laban.setBearing(f);
        myView.invalidate();
        setDegree(f);
    }

    /**
     * Example: 0 becomes -1, which is below 0, so it wraps to 359.
     */
    public void decCoor() {
        // As in incCoor, the label is the source of the current angle, so it must hold a number
        // followed by a degree sign.
        String s = mToado.getText().toString().replace("\u00B0", "");
        float f = Float.parseFloat(s);
        f -= 1;
        if (f < 0) {
            f += 360;
        }
        mToado.setText(f + "\u00B0");
        myView.laban.setBearing(f);
        myView.invalidate();
        setDegree(f);
    }

    /**
     * Creates myView and inserts it first in line_laban_lapcuc, hides ll_comment, wires the
     * buttons and shows the container; setContentView must already have run.
     */
    public void showLapcuc() {
        settingMeasurePoleUI();
        line_lbLapcuc = findViewById(R.id.line_laban_lapcuc);
        line_lbLapcuc.addView(myView, 0);
        findViewById(R.id.ll_comment).setVisibility(View.GONE);
        setupUpDownButtons();
        line_lbLapcuc.setVisibility(View.VISIBLE);
        liplop = false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Back is handed to vThuocLapCuc.close() instead of the default finish.
        vThuocLapCuc.close();
    }


}
