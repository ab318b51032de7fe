/*
 * Drives a compass screen: it low-pass filters accelerometer and magnetometer readings, turns them
 * into a heading, adds a user offset and the local declination, and maps the heading onto 7.5° and
 * 22.5° sectors whose label pairs are kept in public fields before the current tab fragment is
 * told to update. Four tab fragments share one container; showFragment hides the others, adds or
 * shows the chosen one under a "tab" tag, and makes it the target of sensor updates and activity
 * results. Dialogs are built once in onCreate and opened by language or by purchase state, and
 * several helpers fill WebViews from asset HTML after replacing size placeholders. The order of
 * setup matters: setContentView must precede the view lookups, initFragments must set curFragment
 * before onResume registers the sensors, and onStart creates the ad helper that onResume uses and
 * refreshes stored notifications from a web service.
 */
package com.veltafen.fengshuicompass;

import ads.AdmobAds;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cameras.Camera2VideoFragment;

import canvas.MyView;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import compass.LowPassFilter;

import dialog.DialogAdjust;
import dialog.DialogAdjustCoor;
import dialog.DialogComAnother_EN;
import dialog.DialogComAnother_VI;
import dialog.DialogComAnother_ZH;
import dialog.DialogInCoor;
import dialog.DialogInputData;
import dialog.DialogInputKey;
import dialog.DialogNhapDoSo;
import dialog.DialogNhapSonHg;
import dialog.DialogSelLanguage;
import dialog.DialogSelecCompass_EN;
import dialog.DialogSelecCompass_VI;
import dialog.DialogSelecCompass_ZH;

import dialogs.ChangePasswordDialog;
import dialogs.MenuDialog;
import dialogs.MessageDialog;
import dialogs.ProgressDlg;
import dialogs.SigninDialog;

import feedbacks.Feedback;

import fragments.KichTaiLocFragment;
import fragments.LaBanFragment;
import fragments.ParentFragment;
import fragments.ThuocLapCucFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import models.Intro;
import models.Notification;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofits.APIClient;
import retrofits.APIInterface;
import retrofits.responses.notifis.ApiNotifi;

import renvania.GalleryManager;
import renvania.UiHelper;
import renvania.Utilites;

import views.CameraView;
import views.LayoutGuide;
import views.Layout_KSLapHuong;
import views.Layout_KichHoat;
import views.Layout_kichvpham;

/**
 * Implements SensorEventListener so it receives sensor events itself, and View.OnClickListener so
 * a single onClick handles the menu bar, the four tab buttons and the sub-mode buttons by view id.
 */
public class RootActivity extends LocalizationActivity implements SensorEventListener,
        View.OnClickListener {
    /**
     * Milliseconds between repeat steps while an up/down button is held; with 0.5° per step,
     * holding a button moves the bearing about 10° per second.
     */
    private static long REP_DELAY = 50;
    public static String TAG = "MyDebug";

    public App app;

    public FirebaseAnalytics mFirebaseAnalytics;
    public Feedback mFeedback;

    public SupportMapFragment mapFragment;
    public GoogleMap mMap;
    public boolean liplop = true;
    public Layout_KSLapHuong layoutKsLapHuong;
    public Layout_KichHoat layoutKichHoat;
    public Layout_kichvpham layoutKichvpham;
    public LayoutGuide layoutGuide;
    public View mapView;
    private CameraView vCamera;
    /**
     * Label pair chosen by updateGiap from the 7.5° sector of the heading; both stay empty until
     * the first heading update.
     */
    public String tuoi_1 = "";
    public String tuoi_2 = "";
    /**
     * Label pair chosen by updateHuong from the 22.5° sector of the heading; both stay empty until
     * the first heading update.
     */
    public String huong1 = "";
    public String huong2 = "";
    /**
     * Last bitmap loaded by getBitmapFromAsset; onDestroy recycles it, so it must not be drawn
     * after the activity is destroyed.
     */
    public Bitmap bitmap = null;

    public MyView myView;
    public boolean isLoadMap = false;

    public RelativeLayout relativeLayout;
    public LinearLayout line_menu;
    public LinearLayout line_btn_2;
    public LinearLayout line_btm_lcuc;
    public RelativeLayout line_btm_vpham;
    public RelativeLayout line_btn_khoa;
    public RelativeLayout dinhhuong;
    public LinearLayout line_measue;
    public RelativeLayout line_bottom;
    public RelativeLayout line_ktloc;
    public RelativeLayout line_lbLapcuc;
    public LinearLayout mBtInc;
    public LinearLayout mBtDec;
    public ImageView img_muiten;
    public TextView mToado;
    public TextView mDieuChinh;
    public Button mTailoc;
    public Button mKichhoat;
    public Button mVatpham;
    public Button mKhaison;
    public TextView titBtmVP;

    public Address address;

    /**
     * Created in initSensor and then used by onResume and onPause, so initSensor has to run in
     * onCreate before the first resume.
     */
    public SensorManager mSensorManager = null;
    /**
     * Default magnetometer (mSensor) and accelerometer (gSensor), both registered in onResume at
     * game rate.
     */
    private Sensor mSensor = null;
    private Sensor gSensor = null;

    /**
     * Filtered last readings of each sensor. Each event refreshes only one of the two arrays, so
     * the rotation matrix always combines the newest filtered value of each sensor.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    private float[] smoothed = new float[3];
    /**
     * Filled by getRotationMatrix with the rotation and inclination matrices, 9 floats each for
     * the 3x3 form.
     */
    float[] mR = new float[9];
    float[] mI = new float[9];
    /**
     * getOrientation writes angles in radians here; index 0 is the azimuth that becomes the
     * heading.
     */
    public float[] orientation = new float[3];

    /**
     * Current heading in degrees, kept from 0 up to but excluding 360 by onSensorChanged;
     * setDegree writes it directly.
     */
    public float azimuth = 0;
    /**
     * Heading turned by 180°, for example azimuth 30 gives 210.
     */
    public float reDegree = 0;
    /**
     * User offset in degrees added to every sensor heading. It is static, so every instance of
     * this activity shares it, and onDestroy resets it to 0.
     */
    public static float adjCoor = 0;
    /**
     * Built once in initSensor from the last known location. It stays null when there is no fix,
     * and then no declination is added.
     */
    private GeomagneticField geomagneticField;

    /**
     * Screen size in pixels measured by init(); gallery and camera images are resized to it.
     */
    public int width;
    public int height;
    /**
     * Parsed from mToado's text by incCoor and decCoor before each 0.5° step.
     */
    double bearing;

    /**
     * Created while the activity is constructed, so RptUpdater runs are posted to the main
     * thread's queue and their view updates happen on the UI thread.
     */
    private Handler repeatUpdateHandler = new Handler();
    /**
     * Set by a long press on mBtInc or mBtDec and cleared when that touch ends; RptUpdater keeps
     * reposting itself only while one of them is true.
     */
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is applied before super.onCreate and before any content view is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The application object carries the state this activity shares with other code: user,
        // billing, GPS tracker, the last chosen image and a reference back to this activity.
        app = (App) getApplicationContext();
        app.user.setContext(this);
        // init must run before any gallery or camera result, because those images are resized to
        // width and height.
        init();
        UiHelper.INIT(this);
        // The dialogs are created once here and reused by every show call. They are built before
        // setContentView, so their constructors cannot depend on this activity's layout.
        initDialog();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFeedback = new Feedback(this);
        // Everything below that looks up views, such as initUIBar and initFragments, depends on
        // this layout being set first.
        setContentView(R.layout.activity_main);
        // Published on the application object so other code can reach this activity; onDestroy
        // clears it again.
        app.rootActivity = this;
        // The answer arrives in onRequestPermissionsResult under request code 1133.
        requestForSpecificPermission(this);
        initUIBar();
        vCamera = new CameraView(this);

        // cai cac thiet lap cua la ban phong thuy
        checkSensor(this);
        // This has to happen here because onResume, which follows onCreate, registers listeners
        // through mSensorManager.
        initSensor();
        showLocal();

        // initFragments calls showFragment(0), which sets curFragment. Sensor events and activity
        // results call into curFragment, so it must be set before onResume registers the
        // listeners.
        initFragments();

        // lay token device
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // The token is only logged. A failed fetch is logged as a warning and
                        // otherwise ignored.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.v(TAG, "token device = " + token);
                    }
                });
    }

    /******************************** INIT ALL DIALOG *****************************************************************/
    protected DialogInputData dgInputData;
    protected DialogInputKey dgInputKey;
    /**
     * One compass-selection dialog per supported language; showDgSleCompass chooses among them by
     * the current language.
     */
    protected DialogSelecCompass_VI dgSelecCompass_vi;
    protected DialogSelecCompass_EN dgSelecCompass_en;
    protected DialogSelecCompass_ZH dgSelecCompass_zh;
    protected DialogSelLanguage dgLanguage;
    protected DialogComAnother_VI dgComAnother_vi;
    protected DialogComAnother_EN dgComAnother_en;
    protected DialogComAnother_ZH dgComAnother_zh;
    protected DialogInCoor dgInCoor;
    protected DialogAdjust dgAdjust;
    protected DialogAdjustCoor dgAdjustCoor;
    protected DialogNhapDoSo dgNhapDoSo;
    protected DialogNhapSonHg dgNhapSonHg;

    /**
     * Each call overwrites every dialog field with a new instance; onCreate calls it once.
     */
    public void initDialog() {
        dgInputData = new DialogInputData(this);

        dgSelecCompass_vi = new DialogSelecCompass_VI(this);
        dgSelecCompass_en = new DialogSelecCompass_EN(this);
        dgSelecCompass_zh = new DialogSelecCompass_ZH(this);

        dgComAnother_vi = new DialogComAnother_VI(this);
        dgComAnother_en = new DialogComAnother_EN(this);
        dgComAnother_zh = new DialogComAnother_ZH(this);

        dgInCoor = new DialogInCoor(this);
        dgAdjust = new DialogAdjust(this);
        dgNhapDoSo = new DialogNhapDoSo(this);
        dgNhapSonHg = new DialogNhapSonHg(this);
        dgInputKey = new DialogInputKey(this);
        dgAdjustCoor = new DialogAdjustCoor(this);
        dgLanguage = new DialogSelLanguage(this);
    }

    /*********************************** ALL EVENT SHOW DIALOG  ***************************************************/
    public void showDgData(View view) {
        dgInputData.show();
    }

    /**
     * The language codes "en" and "zh" select their own dialogs; any other code falls back to the
     * _vi dialog.
     */
    public void showDgSleCompass(View view) {
        switch (getLanguage()) {
            case "en":
                dgSelecCompass_en.show();
                break;
            case "zh":
                dgSelecCompass_zh.show();
                break;
            default:
                dgSelecCompass_vi.show();
                break;
        }
    }

    public void showDgInCoor() {
        // Only purchasing users reach the coordinate-input dialog. Everyone else gets a notice
        // whose OK button leads to showDgPurchase.
        if (!app.user.getIsPurchase()) {
            alert(getString(R.string.thongbao), getString(R.string.noti_purchase),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // show dialog thanh toan
                            showDgPurchase();
                        }
                    });
        } else {
            dgInCoor.show();

        }
    }

    public void initUIBar() {
        // Must run after setContentView. It also finds tv_notifi, which updateUI needs in
        // onResume.
        line_menu = findViewById(R.id.line_menu);
        line_menu.setOnClickListener(this);
        relativeLayout = findViewById(R.id.relative_main);
        tv_notifi = findViewById(R.id.tv_notifi);
    }

    private void init() {
        // Reads the default display's size in pixels into width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
    }

    public void showLocal() {
    }

    public void settingMeasurePoleUI() {
        // Each call creates a new MyView with its dial shown and its background drawing off;
        // showLapcuc then places it in line_lbLapcuc.
        myView = new MyView(this);
        myView.laban.show = true;
        myView.isDrawBg = false;
    }

    public void onDelete_KTLOC() {
        // Empties the container that holds whichever sub-layout is current.
        line_ktloc.removeAllViews();
    }

    public void onAdd_KTLOC(View layout) {
        // A view can have only one parent, and addView throws if it still has one. A reused layout
        // is therefore detached first by clearing its old parent, and the dial container is hidden
        // while the sub-layout shows.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeAllViews();
        }
        line_lbLapcuc.setVisibility(View.GONE);
        line_ktloc.addView(layout);
    }

    public void requestForSpecificPermission(Activity act) {

        int phoneState = ContextCompat.checkSelfPermission(act,
                Manifest.permission.READ_PHONE_STATE);
        int storage = ContextCompat.checkSelfPermission(act,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int local = ContextCompat.checkSelfPermission(act,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the permissions that are not yet granted are collected, and they are requested
        // together; when everything is granted, no request is made. A missing write-storage grant
        // adds both storage permissions.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (local != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(act,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1133);
        }
    }

    /**
     * Decodes an asset into the bitmap field and returns it. On IOException the field keeps its
     * earlier value, which is returned instead, or null if nothing was loaded before.
     */
    public Bitmap getBitmapFromAsset(final Context context, final String filePath) {
        final AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void showlyKTLoc() {
        // Switches the lower area to the sub-layout mode with a white background. myView must
        // already exist, created by showLapcuc, because its dial flag is written here.
        onDelete_KTLOC();
        line_btn_2.setVisibility(View.VISIBLE);
        line_btm_lcuc.setVisibility(View.VISIBLE);
        line_btm_vpham.setVisibility(View.INVISIBLE);
        line_lbLapcuc.setVisibility(View.VISIBLE);
        myView.laban.show = true;

        line_measue.setBackgroundColor(getResources().getColor(R.color.white));

    }

    public void showlyBtn() {
        // Runs before any of the three sub-layouts is shown: it hides the dial container and the
        // lapcuc bar, and shows the item bar with its title on the item background colour.
        line_lbLapcuc.setVisibility(View.GONE);
        line_btm_lcuc.setVisibility(View.INVISIBLE);
        line_btm_vpham.setVisibility(View.VISIBLE);
        line_measue.setBackgroundColor(getResources().getColor(R.color.bg_khvatpham));
        titBtmVP.setText(getString(R.string.tit_bottom_phongthuy));
    }

    public void screenCLComToVP() {
        line_btn_2.setVisibility(View.INVISIBLE);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Accepts null and already recycled bitmaps, so onDestroy can pass each bitmap field without
     * checks.
     */
    public void recycle(Bitmap bmp) {
        if (bmp != null) {
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Result for request code 1000. The picked image is loaded, turned by GalleryManager.rotation
     * using its Uri, scaled to the screen size and stored in app.bitmap. A null intent is ignored,
     * and an IOException leaves app.bitmap unchanged.
     */
    public void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            getContentResolver().notifyChange(data.getData(), null);
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(
                        getApplicationContext().getContentResolver(), data.getData());
                bm = GalleryManager.rotation(bm, data.getData());
                Log.v(TAG, "Size: " + bm.getWidth() + " " + bm.getHeight());
                app.bitmap = GalleryManager.resize(bm, width, height);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onCaptureImageResult() {
        // Result for request code 1001. The photo is read back from the Uri that GalleryManager
        // supplied for the capture, then rotated and resized like a gallery image.
        Uri imageUri = GalleryManager.getImageUri();
        getContentResolver().notifyChange(imageUri, null);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            bitmap = GalleryManager.rotation(bitmap, imageUri);
            app.bitmap = GalleryManager.resize(bitmap, width, height);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The user and gallery helpers get this activity as their context again on every start.
        app.user.setContext(this);
        GalleryManager.setContext(this);
        // A billing check runs only for users who have not purchased.
        if (!app.user.getIsPurchase()) {
            app.myBilling.checkInapp();
        }
        // The ad helper is created once and must exist before onResume, which calls it.
        if (admob == null) {
            admob = new AdmobAds(this);
        }
        // Notifications are refreshed on every start, not only on first launch.
        apiNotifis();
    }

    public void alert(String title, String message) {
        // Shows a single OK button with no action. The dialog is not cancelable, so OK is the only
        // way to close it.
        dialogBuilder(title, message, null, null);
    }

    public void alert(String title, String message, DialogInterface.OnClickListener onClickListener) {
        dialogBuilder(title, message, onClickListener, null);
    }

    protected void dialogBuilder(String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListenerNo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        // Buttons depend on the listeners passed in. With neither listener there is a plain OK;
        // with only onClickListener, OK runs it; once a no-listener is given, localized cancel and
        // yes buttons appear. Title and message go into an inflated custom view, not the builder's
        // own title.
        if (onClickListenerNo == null && onClickListener == null) {
            builder.setPositiveButton("OK", null);
        } else if (onClickListenerNo == null && onClickListener != null) {
            builder.setPositiveButton("OK", onClickListener);
        } else {
            builder.setNegativeButton(getString(R.string.btn_huy), onClickListenerNo);
            builder.setPositiveButton(getString(R.string.btn_yes), onClickListener);
        }

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        builder.setView(v);

        TextView tvtitle = v.findViewById(R.id.title);
        TextView tvmessage = v.findViewById(R.id.message);

        tvtitle.setText(title);
        tvmessage.setText(message);

        AlertDialog alert11 = builder.create();
        alert11.show();

        // Dialog buttons exist only once the dialog is created and shown, so their colour and 17sp
        // text size are applied after show().
        TextView button1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView button2 = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        button1.setTextColor(Color.parseColor("#007aff"));
        button2.setTextColor(Color.parseColor("#007aff"));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    public void showHDLaban(WebView webView) {
        // Loads the guide page for the current language, for example guide_laban_en.html for "en",
        // and replaces every #width with a scaled size. The asset root is the base URL, so
        // relative references resolve into assets.
        String html = getText("guide_laban_" + getLanguage() + ".html")
                .replaceAll("#width", "" + UiHelper.GETSIZE(200));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void showHDLapcuc(WebView webView) {
        // Same flow as showHDLaban, using the lapcuc guide file.
        String html = getText("guide_lapcuc_" + getLanguage() + ".html")
                .replaceAll("#width", "" + UiHelper.GETSIZE(200));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void showHDLayTDo(WebView webView) {
        // Same flow as showHDLaban, using the laytoado guide file.
        String html = getText("guide_laytoado_" + getLanguage() + ".html")
                .replaceAll("#width", "" + UiHelper.GETSIZE(200));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void showHDKichTL(WebView webView) {
        // Same flow as showHDLaban, using the kichtailoc guide file.
        String html = getText("guide_kichtailoc_" + getLanguage() + ".html")
                .replaceAll("#width", "" + UiHelper.GETSIZE(200));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void showHD_NTKH(WebView webView) {
        // This page lives in html/ but is rendered with the asset root as its base, so its two
        // image names are rewritten to html/ paths. Placeholder names do not match the sizes put
        // in; for example, #font12 receives GETSIZE(10).
        String html = getText("html/nguyentac.html");
        html = html.replace("img_ntkhoat1.jpg", "html/img_ntkhoat1.jpg");
        html = html.replace("img_ntkhoat3.png", "html/img_ntkhoat3.png");

        html = html.replace("#width1", "" + UiHelper.GETSIZE(225));
        html = html.replace("#width3", "" + UiHelper.GETSIZE(250));

        html = html.replace("#font12", "" + UiHelper.GETSIZE(10));
        html = html.replace("#font14", "" + UiHelper.GETSIZE(12));
        html = html.replace("#font20", "" + UiHelper.GETSIZE(20));
        webViewSetData_All(webView, html);
    }

    public void showHD_KSLH(WebView webView) {
        // Loads kslaphuong_vi.html whatever the current language is, then fills six size
        // placeholders.
        String html = getText("kslaphuong_vi.html");
        html = html.replace("#width1", "" + UiHelper.GETSIZE(200));
        html = html.replace("#width2", "" + UiHelper.GETSIZE(200));
        html = html.replace("#font12", "" + UiHelper.GETSIZE(10));
        html = html.replace("#font14", "" + UiHelper.GETSIZE(11));
        html = html.replace("#font15", "" + UiHelper.GETSIZE(12));
        html = html.replace("#font18", "" + UiHelper.GETSIZE(16));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void showHD_Intro(WebView webView) {
        // Uses replace instead of replaceAll with GETSIZE(90). Both replace every occurrence,
        // since #width has no special regex meaning.
        String html = getText("intro_" + getLanguage() + ".html")
                .replace("#width", "" + UiHelper.GETSIZE(90));
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void webViewSetData(WebView webView, String content, int x) {
        // Wraps content in a minimal page whose viewport disables zoom and adds x pixels of left
        // and right padding; for example, x = 16 gives padding-left: 16px.
        String head = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, user-scalable=no\"/>" +
                "<style type=\"text/css\">body {text-align: justify; color: #FF000000;padding-left: " + x +
                "px;padding-right:" + x + "px}</style></head><body>";
        String foot = "</body></html>";
        head += content + foot;
        webView.loadDataWithBaseURL("file:///android_asset/", head, "text/html", "UTF-8", null);
    }


    public void webViewSetData_All(WebView webView, String noidung1, String noidung2, String noidung3, String noidung4,
                                   String noidung5, String todien, String canyeu, String kichhoat, String khaison, String ketqua,
                                   int x) {
        // Builds one page by interleaving the parts in the order todien, noidung1, canyeu,
        // noidung2, kichhoat, noidung3, khaison, noidung4, ketqua, noidung5, and logs the whole
        // page before loading it.
        String head = "<html><head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, user-scalable=no\"/>" +
                "<style type=\"text/css\">body {text-align: justify; color: #FF000000;padding-left: " + x +
                "px;padding-right:" + x + "px}</style></head><body>";
        String foot = "</body></html>";
        head += todien + noidung1 + canyeu + noidung2 + kichhoat + noidung3 + khaison + noidung4 + ketqua + noidung5 + foot;
        Log.v(TAG, head);
        webView.loadDataWithBaseURL("file:///android_asset/", head, "text/html", "UTF-8", null);
    }

    public void webViewSetData_All(WebView webView, String content) {
        // Renders a complete HTML string as given, with the asset root as its base.
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
    }

    public void webViewSetting(WebView webView) {
        // Prepares a WebView for these pages: a transparent background so the layout shows
        // through, software rendering, a 100% initial scale and a default font size scaled by
        // UiHelper.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setInitialScale(100);
        webView.getSettings().setDefaultFontSize(UiHelper.GETSIZE(12));
    }

    public String getText(String fileName) {
        // Reads a whole asset into a string, sizing the buffer from available() and decoding with
        // the platform default charset. On any IOException it returns an empty string, so the
        // callers' placeholder replacements still run and an empty page is loaded.
        AssetManager aManager = getAssets();
        String out;
        try {
            InputStream fis = aManager.open(fileName);
            int len = fis.available();
            byte[] buffer = new byte[len];
            fis.read(buffer);
            fis.close();
            out = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            out = "";
        }
        return out;
    }


    public void setEnable(Button btnI, Button btnOne, Button btnTwo) {
        // Marks btnI as the active button: it is disabled and selected, while the other two are
        // enabled and unselected, so the active one cannot be pressed again.
        btnI.setEnabled(false);
        btnOne.setEnabled(true);
        btnTwo.setEnabled(true);

        btnI.setSelected(true);
        btnOne.setSelected(false);
        btnTwo.setSelected(false);
    }

    public void setSelected(Button btn) {
        btn.setSelected(true);
    }

    public void watchYoutubeVideo() {
        // Opens a video URL through ACTION_VIEW; every language branch uses the same address.
        switch (getLanguage()) {
            case "en":
                this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=k4OMcA8TzgU")));
                break;
            case "zh":
                this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=k4OMcA8TzgU")));
                break;
            default:
                this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=k4OMcA8TzgU")));
                break;
        }
    }

    public void showPopAdj(View v) {
        dgAdjust.show();
    }

    public void showDgNhapSo(View v) {
        dgNhapDoSo.show();
    }

    public void showDgNhapSon(View v) {
        dgNhapSonHg.show();
    }

    public void showDgAdjCoor() {
        dgAdjustCoor.show();
    }

    public void showDgPurchase() {
        // A signed-in user changes the password instead of signing in again.
        if (app.user.token != null) {
            new ChangePasswordDialog(this).show();
            return;
        }
        SigninDialog dlg = new SigninDialog(this);
        dlg.show();
    }

    public void showDgInputKey() {
        dgInputKey.show();
    }

    public void setAdjCoor(float bear) {
        // Stores the offset in the static field that onSensorChanged reads, so it applies from the
        // next sensor event.
        RootActivity.adjCoor = bear;
    }

    public void showDgLanguage() {
        dgLanguage.show();
    }

    public List<String> readFile(String subFolder, String fileName) {
        String myText;
        List<String> lstRes = new ArrayList<>();
        // Reads a text file line by line from the external storage root plus subFolder. subFolder
        // is appended to the path string as is, so it needs its own leading separator, for example
        // "/notes". Errors are printed and the lines read so far are returned, so a missing file
        // gives an empty list.
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getPath() + subFolder);
        File txtFile = new File(dir, fileName);
        try (BufferedReader buffer = new BufferedReader(new FileReader(txtFile))) {
            while ((myText = buffer.readLine()) != null) {
                lstRes.add(myText);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return lstRes;
    }

    public boolean isCheckPurchase() {
        // Returns true in every case.
        return true;
    }

    public void checkSensor(Context context) {
        // When the device has no magnetic field sensor, a non-cancelable alert with a fixed
        // message appears and its OK button finishes the activity.
        SensorManager manager = (SensorManager) context.getSystemService(SENSOR_SERVICE);

        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor == null) {
            alert(getString(R.string.thongbao), "Thi\u1ebft b\u1ecb kh\u00f4ng \u0111\u01b0\u1ee3c h\u1ed7 tr\u1ee3",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Cleared on every event and set again below when the event came from one of the two
        // sensors in use.
        accelOrMagnetic = false;
        int type = event.sensor.getType();
        // Each reading is smoothed against the stored one and copied back element by element, so
        // the next event is filtered against this value.
        if (type == Sensor.TYPE_ACCELEROMETER) {
            smoothed = LowPassFilter.filter(event.values, mGravity);
            mGravity[0] = smoothed[0];
            mGravity[1] = smoothed[1];
            mGravity[2] = smoothed[2];
            accelOrMagnetic = true;
        }
        if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            smoothed = LowPassFilter.filter(event.values, mGeomagnetic);
            mGeomagnetic[0] = smoothed[0];
            mGeomagnetic[1] = smoothed[1];
            mGeomagnetic[2] = smoothed[2];
            accelOrMagnetic = true;
        }

        // Both stored vectors are used together. Until a first accelerometer reading arrives,
        // mGravity is all zeros and getRotationMatrix returns false, so no heading is produced.
        boolean success = SensorManager.getRotationMatrix(mR, mI, mGravity, mGeomagnetic);
        if (success) {
            SensorManager.getOrientation(mR, orientation);
            // orientation[0] runs from -π to π radians, so this yields -180 to 180 degrees before
            // the offset and the declination are added.
            azimuth = (float) Math.toDegrees(orientation[0]);
            // The user offset and the declination are added before the wrap, so only one 360 is
            // added for a negative sum, and a sum of 360 or more is taken back into 0..360.
            azimuth = azimuth + adjCoor;
            if (geomagneticField != null) {
                azimuth += geomagneticField.getDeclination();
            }
            if (azimuth < 0) {
                azimuth += 360;
            }
            // Example: -170 + adjCoor 5 + declination -1.5 = -166.5, and adding 360 gives 193.5.
            // For 178 + 185 = 363, the +360 is skipped and % 360 gives 3.
            azimuth %= 360;
            // Opposite heading, for example 193.5 − 180 = 13.5. The +360 before % 360 keeps
            // results positive for headings under 180, so 30 → -150 → 210.
            reDegree = (azimuth - 180);
            reDegree = (reDegree + 360) % 360;
            // The sector labels are recomputed and the current fragment is refreshed on every
            // successful sensor event.
            updateTextDirection(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // indicates how accurate the compass sample is.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            Log.i(TAG, "Compass data unreliable");
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only arms the flag and shows a toast. A second press within 2000 ms runs
        // the normal back behaviour; otherwise the posted reset disarms the flag.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onResume() {
        super.onResume();
        // gSensor va mSensor lay raw data
        mSensorManager.registerListener(this, gSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
        // admob is created in onStart, which runs before onResume, so it is set by this point.
        admob.interstitialshow(app);
        // Refreshes the unread badge from stored notifications; apiNotifis calls it again when a
        // refresh finishes.
        updateUI();
    }

    public void updateUI() {
        // Shows the unread count on the badge, or hides the badge while keeping its space when the
        // count is zero.
        final int count = Notification.CheckUnread();
        if (count > 0) {
            tv_notifi.setVisibility(View.VISIBLE);
            tv_notifi.setText(String.valueOf(count));
        } else {
            tv_notifi.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all sensor updates while the activity is not in front; onResume registers both
        // sensors again.
        mSensorManager.unregisterListener(this);
        mSensorManager.unregisterListener(this, gSensor);
        mSensorManager.unregisterListener(this, mSensor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static offset so a new instance starts without a user adjustment, recycles
        // the dial bitmaps and the asset bitmap, and drops the application's reference to this
        // activity.
        adjCoor = 0;
        if (myView != null) {
            recycle(myView.bkgr.bmBG);
            recycle(myView.laban.bm);
        }
        recycle(bitmap);
        app.rootActivity = null;

    }

    // thuc hien data tren tung fragment
    private ParentFragment curFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Code 1000 is a gallery pick and 1001 a camera
        // capture; for any successful code, the current fragment's onActivityResult is then
        // called.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    onSelectFromGalleryResult(data);
                    break;
                case 1001:
                    onCaptureImageResult();
                    break;
            }

            curFragment.onActivityResult();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initSensor() {
        // Takes the default accelerometer and magnetometer. The declination model is built once,
        // from the GPS tracker's location at this moment, using the fix time in milliseconds.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // The declination is known once there is a position fix.
        Location location = app.gpsTracker.getLocation();
        if (location != null) {
            geomagneticField = new GeomagneticField((float) location.getLatitude(),
                    (float) location.getLongitude(), (float) location.getAltitude(), location.getTime());
        }
    }

    private void updateTextDirection(float angle) {
        // Splits the heading into sectors: 7.5° gives 48 sectors and 22.5° gives 16. Example: 100°
        // gives index1 13 and index2 4, so updateGiap picks tuoi_at/tuoi_tan and updateHuong picks
        // huong_dong/huong_tay before the fragment updates.
        int index1 = (int) (angle / 7.5f);
        int index2 = (int) (angle / 22.5f);
        updateGiap(index1);
        updateHuong(index2);
        curFragment.update();
    }

    private void updateGiap(int index) {
        // Indices 47 and 0 share the first pair, so it covers 352.5° up to 7.5°; index 48 joins it
        // too. Each following two indices take the next pair. From 23 on, the first half's pairs
        // repeat with the labels swapped, e.g. 1–2 give tuoi_quy/tuoi_dinh and 25–26 give
        // tuoi_dinh/tuoi_quy. Other indices change nothing.
        if (index == 48 || index == 0 || index == 47) {
            tuoi_1 = getString(R.string.tuoi_ty);
            tuoi_2 = getString(R.string.tuoi_ngo);
        }

        if (index == 1 || index == 2) {
            tuoi_1 = getString(R.string.tuoi_quy);
            tuoi_2 = getString(R.string.tuoi_dinh);
        }
        if (index == 3 || index == 4) {
            tuoi_1 = getString(R.string.tuoi_suu);
            tuoi_2 = getString(R.string.tuoi_mui);
        }
        if (index == 5 || index == 6) {
            tuoi_1 = getString(R.string.tuoi_can);
            tuoi_2 = getString(R.string.tuoi_khon);
        }
        if (index == 7 || index == 8) {
            tuoi_1 = getString(R.string.tuoi_dan);
            tuoi_2 = getString(R.string.tuoi_than);
        }
        if (index == 9 || index == 10) {
            tuoi_1 = getString(R.string.tuoi_giap);
            tuoi_2 = getString(R.string.tuoi_canh);
        }
        if (index == 11 || index == 12) {
            tuoi_1 = getString(R.string.tuoi_mao);
            tuoi_2 = getString(R.string.tuoi_dau);
        }
        if (index == 13 || index == 14) {
            tuoi_1 = getString(R.string.tuoi_at);
            tuoi_2 = getString(R.string.tuoi_tan);
        }
        if (index == 15 || index == 16) {
            tuoi_1 = getString(R.string.tuoi_thin);
            tuoi_2 = getString(R.string.tuoi_tuat);
        }
        if (index == 17 || index == 18) {
            tuoi_1 = getString(R.string.tuoi_ton);
            tuoi_2 = getString(R.string.tuoi_cam);
        }
        if (index == 19 || index == 20) {
            tuoi_1 = getString(R.string.tuoi_ti);
            tuoi_2 = getString(R.string.tuoi_hoi);
        }
        if (index == 21 || index == 22) {
            tuoi_1 = getString(R.string.tuoi_binh);
            tuoi_2 = getString(R.string.tuoi_nham);
        }
        if (index == 23 || index == 24) {
            tuoi_1 = getString(R.string.tuoi_ngo);
            tuoi_2 = getString(R.string.tuoi_ty);
        }

        if (index == 25 || index == 26) {
            tuoi_1 = getString(R.string.tuoi_dinh);
            tuoi_2 = getString(R.string.tuoi_quy);
        }
        if (index == 27 || index == 28) {
            tuoi_1 = getString(R.string.tuoi_mui);
            tuoi_2 = getString(R.string.tuoi_suu);
        }
        if (index == 29 || index == 30) {
            tuoi_1 = getString(R.string.tuoi_khon);
            tuoi_2 = getString(R.string.tuoi_can);
        }
        if (index == 31 || index == 32) {
            tuoi_1 = getString(R.string.tuoi_than);
            tuoi_2 = getString(R.string.tuoi_dan);
        }
        if (index == 33 || index == 34) {
            tuoi_1 = getString(R.string.tuoi_canh);
            tuoi_2 = getString(R.string.tuoi_giap);
        }
        if (index == 35 || index == 36) {
            tuoi_1 = getString(R.string.tuoi_dau);
            tuoi_2 = getString(R.string.tuoi_mao);
        }
        if (index == 37 || index == 38) {
            tuoi_1 = getString(R.string.tuoi_tan);
            tuoi_2 = getString(R.string.tuoi_at);
        }
        if (index == 39 || index == 40) {
            tuoi_1 = getString(R.string.tuoi_tuat);
            tuoi_2 = getString(R.string.tuoi_thin);
        }
        if (index == 41 || index == 42) {
            tuoi_1 = getString(R.string.tuoi_cam);
            tuoi_2 = getString(R.string.tuoi_ton);
        }
        if (index == 43 || index == 44) {
            tuoi_1 = getString(R.string.tuoi_hoi);
            tuoi_2 = getString(R.string.tuoi_ti);
        }
        if (index == 45 || index == 46) {
            tuoi_1 = getString(R.string.tuoi_nham);
            tuoi_2 = getString(R.string.tuoi_binh);
        }
    }

    private void updateHuong(int huong) {
        // Sectors 15 and 0 share the first pair, so huong_bac/huong_nam covers 337.5° up to 22.5°,
        // and each following two sectors take the next pair. Sectors 7 to 14 repeat the pairs of
        // 15 to 6 with the two labels swapped.
        if (huong == 15 || huong == 0) {
            huong1 = getString(R.string.huong_bac);
            huong2 = getString(R.string.huong_nam);
        }
        if (huong == 1 || huong == 2) {
            huong1 = getString(R.string.huong_dongbac);
            huong2 = getString(R.string.huong_taynam);
        }
        if (huong == 3 || huong == 4) {
            huong1 = getString(R.string.huong_dong);
            huong2 = getString(R.string.huong_tay);
        }
        if (huong == 5 || huong == 6) {
            huong1 = getString(R.string.huong_dongnam);
            huong2 = getString(R.string.huong_taybac);
        }
        if (huong == 7 || huong == 8) {
            huong1 = getString(R.string.huong_nam);
            huong2 = getString(R.string.huong_bac);
        }
        if (huong == 9 || huong == 10) {
            huong1 = getString(R.string.huong_taynam);
            huong2 = getString(R.string.huong_dongbac);
        }
        if (huong == 11 || huong == 12) {
            huong1 = getString(R.string.huong_tay);
            huong2 = getString(R.string.huong_dong);
        }
        if (huong == 13 || huong == 14) {
            huong1 = getString(R.string.huong_taybac);
            huong2 = getString(R.string.huong_dongnam);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the menu bar opens MenuDialog, four tab ids select fragments 0 to
        // 3, three sub-mode buttons switch the lower layout, and btn_kichtailoc is gated on
        // purchase.
        switch (view.getId()) {
            case R.id.line_menu:
                new MenuDialog(this).show();
                break;
            // fragment
            case R.id.bt_tab01:
                showFragment(0);
                break;
            case R.id.bt_tab02:
                showFragment(1);
                break;
            case R.id.bt_tab03:
                showFragment(2);
                break;
            case R.id.bt_tab04:
                showFragment(3);
                break;


            // LOP CON K TLOC
            case R.id.btn_ntkichhoat:
                // showlyBtn runs first so the shared bars are set before the chosen layout
                // replaces the current one.
                showlyBtn();
                showNTKichHoat();
                break;
            case R.id.btn_khaison:
                showlyBtn();
                showKHLapHuong();
                break;
            case R.id.btn_vatpham:
                showlyBtn();
                showKichVPham();
                break;
            case R.id.btn_kichtailoc:
                // Only purchasing users enter this mode; everyone else gets the purchase notice,
                // which leads to showDgPurchase.
                if (app.user.getIsPurchase()) {
                    showlyKTLoc();
                    setSelected(mTailoc);
                } else {
                    alert(getString(R.string.thongbao), getString(R.string.noti_purchase),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // show dialog thanh toan
                                    showDgPurchase();
                                }
                            });
                }
                break;
        }
    }

    public boolean accelOrMagnetic = false;
    /**
     * One fragment per tab, in the same order as the tab buttons, icon views and icon arrays;
     * filled in initFragments.
     */
    public ParentFragment[] fragments = new ParentFragment[4];
    private ImageView[] imvTabs = new ImageView[4];
    private TextView[] txtTabs = new TextView[4];

    /**
     * Normal and focused icons per tab, matched to imvTabs by index.
     */
    private int[] resIDs = new int[]{R.drawable.ic_laban_act_white, R.drawable.ic_thuoclapcuc, R.drawable.ic_camera, R.drawable.ic_ktl};
    private int[] resIDsFocus = new int[]{R.drawable.ic_laban_act, R.drawable.ic_thuoclapcuc_red, R.drawable.ic_camera_red, R.drawable.ic_ktl_red};


    private void tabsNormal() {
        // Resets every tab to its normal icon and grey text, restores the default title bar colour
        // and hides ll_save; tabsFocus then applies the chosen tab's look on top.
        for (int i = 0; i < txtTabs.length; i++) {
            txtTabs[i].setTextColor(0x993C3C43);
            imvTabs[i].setImageResource(resIDs[i]);

        }
        findViewById(R.id.layout_title).setBackgroundColor(0xFFD4201A);
        findViewById(R.id.ll_save).setVisibility(View.GONE);
    }

    public void tabsFocus(int which) {
        // Highlights one tab and sets the title, loading the title font from assets on every call.
        // Tab 1 also recolours the title bar, tab 2 shows ll_save and tab 3 appends the year of
        // the stored Intro record.
        imvTabs[which].setImageResource(resIDsFocus[which]);
        txtTabs[which].setTextColor(0xFFE1302A);
        TextView txt = findViewById(R.id.title_screen);
        Typeface myFontReg = Typeface.createFromAsset(getAssets(), "fonts/MYRIADPRO-BOLDCOND.OTF");
        txt.setTypeface(myFontReg);
        switch (which) {
            case 0:
                txt.setText(R.string.title_labanphongthuy);
                break;

            case 1:
                txt.setText(R.string.title_thuoclapcuc);
                findViewById(R.id.layout_title).setBackgroundColor(0xFF345B7E);
                break;
            case 2:
                txt.setText(R.string.title_camera);
                findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
                break;
            case 3:
                Intro intro = Intro.GetOne();
                txt.setText(getString(R.string.title_kichtailoc) + " " + intro.year);
                break;
        }
    }

    // ham init btn Camera tai vi tri
    public void initOnClick_Meas() {
        // Routes the four sub-mode buttons to onClick; these button fields must be assigned before
        // this runs.
        mTailoc.setOnClickListener(this);
        mKichhoat.setOnClickListener(this);
        mVatpham.setOnClickListener(this);
        mKhaison.setOnClickListener(this);
    }

    // ham thay doi do khi tren laban
    public void setDegree(float degree, boolean isLock) {
        // Sets the heading from a given value instead of from the sensors. Any lock on the compass
        // fragment's dial is lifted while labels and fragment update, then set to isLock. reDegree
        // wraps only above 360, so degree 200 gives 380 and then 20. The next successful sensor
        // event overwrites azimuth again.
        if (curFragment instanceof LaBanFragment) {
            ((LaBanFragment) curFragment).vLaban.setLock(false);
        }
        this.azimuth = degree;
        reDegree = 180 + degree;
        if (reDegree > 360)
            reDegree -= 360;
        updateTextDirection(degree);
        if (curFragment instanceof LaBanFragment) {
            ((LaBanFragment) curFragment).vLaban.setLock(isLock);
        }
    }

    private void setupUpDownButtons() {
        // A long press sets the auto flag and starts RptUpdater; the touch listener clears the
        // flag on release or cancel, which stops the chain at its next run. Every listener returns
        // false, so the view's own touch handling still proceeds.
        mBtInc.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                mAutoIncrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });

        mBtInc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                    mAutoIncrement = false;
                }
                return false;
            }
        });

        mBtDec.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                mAutoDecrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });

        mBtDec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                    mAutoDecrement = false;
                }
                return false;
            }
        });
    }

    public void incCoor(View v) {
        // Parses the bearing from mToado's text without the degree sign, adds 0.5 and wraps
        // anything past 359.5 to 0, so "359.5°" becomes 0. The text is written back in Double
        // form, such as "124.0°", which the next call parses again.
        bearing = Double.valueOf(mToado.getText().toString().replace("\u00b0", ""));
        bearing += 0.5;
        if (bearing > 359.5)
            bearing = 0;
        mToado.setText(String.valueOf(bearing) + "\u00b0");
        myView.laban.setBearing((float) bearing);
        myView.invalidate();
    }

    public void decCoor(View v) {
        // Works like incCoor downward: 0 → -0.5 wraps to 359.5. Here the text is parsed as a float
        // and then widened to double.
        bearing = Float.valueOf(mToado.getText().toString().replace("\u00b0", ""));
        bearing -= 0.5;
        if (bearing < 0)
            bearing = 359.5;
        mToado.setText(String.valueOf(bearing) + "\u00b0");
        myView.laban.setBearing((float) bearing);
        myView.invalidate();
    }

    // HAM show lap cuc
    public void showLapcuc() {

        // Each call builds a new MyView and replaces whatever line_lbLapcuc held; both branches
        // end with the new view as its only child.
        settingMeasurePoleUI();
        if (line_lbLapcuc.getChildCount() == 0) {
            line_lbLapcuc.addView(myView);
        } else {
            line_lbLapcuc.removeAllViews();
            line_lbLapcuc.addView(myView);
        }
        // The listeners are set again on each call, so repeated calls replace them rather than add
        // more.
        setupUpDownButtons();
        initOnClick_Meas();
        // thay doi view voi cac tinh nang cu
        line_lbLapcuc.setVisibility(View.VISIBLE);
        line_ktloc.removeAllViews();
        line_btn_2.setVisibility(View.INVISIBLE);
        line_btm_vpham.setVisibility(View.INVISIBLE);
        line_btm_lcuc.setVisibility(View.VISIBLE);
        line_measue.setBackgroundColor(getResources().getColor(R.color.white));
        liplop = false;
    }

    // HAM show layout kich hoat
    public void showNTKichHoat() {
        // Created on first use and reused afterwards, so the layout keeps its state across
        // switches between sub-modes.
        if (layoutKichHoat == null) {
            layoutKichHoat = new Layout_KichHoat(this);
        }
        onDelete_KTLOC();
        onAdd_KTLOC(layoutKichHoat);
        setEnable(mKichhoat, mKhaison, mVatpham);
    }

    // HAM show layout khai son lap huong
    public void showKHLapHuong() {
        // Created on first use and reused, like the other sub-layouts.
        if (layoutKsLapHuong == null) {
            layoutKsLapHuong = new Layout_KSLapHuong(this);
        }
        onDelete_KTLOC();
        onAdd_KTLOC(layoutKsLapHuong);
        setEnable(mKhaison, mKichhoat, mVatpham);
    }

    // HAM show layout kich vat pham
    public void showKichVPham() {
        if (layoutKichvpham == null) {
            layoutKichvpham = new Layout_kichvpham(this);
        }
        // closeVP runs every time this layout is shown, before it is put back into the container.
        layoutKichvpham.closeVP();
        onDelete_KTLOC();
        onAdd_KTLOC(layoutKichvpham);
        setEnable(mVatpham, mKichhoat, mKhaison);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Request code 1133 matches requestForSpecificPermission; any other code goes to the
        // superclass.
        switch (requestCode) {
            case 1133: {
                if (grantResults.length > 0) {
                    int val = grantResults[0];
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    ///////////////FRAGMENT///////////////////////////////////////////////
    private void initFragments() {
        // Fresh instances are made for every tab first; the loop below replaces any that the
        // fragment manager restored.
        fragments[0] = new LaBanFragment();
        fragments[1] = new ThuocLapCucFragment();
        fragments[2] = Camera2VideoFragment.newInstance();
        fragments[3] = new KichTaiLocFragment();
        // After a recreation the fragment manager has restored the tabs it held; those are used
        // instead of new copies, which would be added over them.
        for (int index = 0; index < fragments.length; index++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + index);
            if (restored != null) fragments[index] = (ParentFragment) restored;
        }
        // Tab icon and label views, indexed to match fragments.
        imvTabs[0] = (ImageView) findViewById(R.id.imv_tab01);
        imvTabs[1] = (ImageView) findViewById(R.id.imv_tab02);
        imvTabs[2] = (ImageView) findViewById(R.id.imv_tab03);
        imvTabs[3] = (ImageView) findViewById(R.id.imv_tab04);

        txtTabs[0] = (TextView) findViewById(R.id.txt_tab01);
        txtTabs[1] = (TextView) findViewById(R.id.txt_tab02);
        txtTabs[2] = (TextView) findViewById(R.id.txt_tab03);
        txtTabs[3] = (TextView) findViewById(R.id.txt_tab04);
        findViewById(R.id.bt_tab01).setOnClickListener(this);
        findViewById(R.id.bt_tab02).setOnClickListener(this);
        findViewById(R.id.bt_tab03).setOnClickListener(this);
        findViewById(R.id.bt_tab04).setOnClickListener(this);

        // Showing tab 0 here also sets curFragment before any sensor event can arrive.
        showFragment(0);
    }

    public void showFragment(int which) {
        // Hides every added fragment, then shows the chosen one or adds it to R.id.frg under the
        // tag "tab" + which, the tag initFragments looks for after recreation. A fragment is added
        // only on its first showing and keeps its state while hidden. commit is scheduled, but
        // curFragment changes at once.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int index = 0; index < fragments.length; index++) {
            if (fragments[index].isAdded()) {
                ft.hide(fragments[index]);
            }
        }
        if (fragments[which].isAdded()) {
            ft.show(fragments[which]);
        } else {
            ft.add(R.id.frg, fragments[which], "tab" + which);
        }
        ft.commit();
        curFragment = fragments[which];
        tabsNormal();

        tabsFocus(which);
    }

    /**
     * Created in onStart on the first start and used in onResume.
     */
    private AdmobAds admob;

    private void apiNotifis() {
        // Nothing happens without network. Otherwise a progress dialog stays up until the request
        // succeeds, fails with an error body or fails outright, and each of these paths dismisses
        // it.
        if (Utilites.isNetworkStatusAvialable(this)) {
            ProgressDlg progressDlg = new ProgressDlg(this);
            progressDlg.show();
            APIInterface apiService = new APIClient().getClient(this).create(APIInterface.class);
            Call<List<ApiNotifi>> call = apiService.apiNotificationslatestannouncements();
            Log.v(TAG, "GET:" + call.request().toString());
            call.enqueue(new Callback<List<ApiNotifi>>() {
                @Override
                public void onResponse(Call<List<ApiNotifi>> call, Response<List<ApiNotifi>> response) {
                    if (response.isSuccessful()) {
                        // Stored notifications are read before the table is cleared so their read
                        // flags can be carried over; the fresh items are saved and appended to the
                        // same list.
                        List<Notification> lstNotifySaved = Notification.GetAll();
                        Notification.DeleteAll();
                        for (ApiNotifi api : response.body()) {
                            Notification notifi = new Notification();
                            notifi._id = api.getId();
                            notifi.name = api.getTitle();
                            notifi.content = api.getContent();
                            notifi.description = api.getDescription();
                            notifi.time = api.getCreateTime();
                            notifi.save();
                            lstNotifySaved.add(notifi);
                        }

                        // ktr trong database bao cao nao can duoc mark la read
                        for (Notification report : lstNotifySaved) {
                            // For every entry marked read, the fresh row with the same _id is
                            // marked read too; ids missing from the response find no row and are
                            // skipped.
                            if (report.read == 1) {
                                Notification rep = Notification.GetByID(report._id);
                                if (rep != null) {
                                    rep.read = 1;
                                    rep.save();
                                }
                            }
                        }
                        // Updates the badge once the read state has been carried over.
                        updateUI();
                    } else {
                        // A non-success HTTP status shows the server's error body in a dialog and
                        // leaves stored notifications as they were.
                        try {
                            Utilites.showErrorDialog(RootActivity.this, response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    progressDlg.dismiss();
                }

                @Override
                public void onFailure(Call<List<ApiNotifi>> call, Throwable t) {
                    // Network or parsing failures show the exception's message in a dialog.
                    MessageDialog dlgMessage = new MessageDialog(RootActivity.this);
                    dlgMessage.show();
                    dlgMessage.setText(t.getMessage());
                    t.printStackTrace();
                    call.cancel();
                    progressDlg.dismiss();
                }
            });
        }
    }
    ///////////////////////////////////notification/////////////////////////////

    public LinearLayout ly_process;
    /**
     * Unread badge, found in initUIBar and updated by updateUI.
     */
    private TextView tv_notifi;

    /**
     * Each run does one step and posts a new instance after REP_DELAY ms while its flag holds;
     * increment wins if both flags are set. When neither flag is set the run does nothing and the
     * chain ends.
     */
    class RptUpdater implements Runnable {
        public void run() {
            if (mAutoIncrement) {
                incCoor(null);
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (mAutoDecrement) {
                decCoor(null);
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            }
        }
    }
}
