package com.veltafen.fengshuicompass;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import dialogs.VeTinhCaptureDialog;

import java.io.IOException;
import java.util.List;

import renvania.Utils;

/**
 * Hybrid satellite map with address search. A snapshot of the current view is shown in
 * VeTinhCaptureDialog.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback,View.OnClickListener {
    private GoogleMap mMap;
    private App app;
    private SearchView edt;
    public UiSettings uiSettings;
    private Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flags are set on the window before any content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        app = (App)getApplicationContext();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap stays null until onMapReady runs. addMarkerSearch and capture both use it.
        mapFragment.getMapAsync(this);
        edt = (SearchView) findViewById(R.id.edt);
        edt.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                search_map(s);
                // Returning false leaves the SearchView to do its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                return false;
            }
        });
        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.bt_capture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_capture:
                capture();
                break;
            case R.id.bt_close:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Moves the camera near Sydney, Australia, then to the current location if one is known.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        settingGMaps();
        // Move the camera near Sydney
        LatLng sydney = new LatLng(-34, 151);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        // With no known location, the camera stays at the fallback position. Otherwise the map is
        // cleared and recentred on the user.
        if(app.gpsTracker.getLocation() != null) {
            LatLng myLatLng = new LatLng(app.gpsTracker.getLocation().getLatitude(), app.gpsTracker.getLocation().getLongitude());
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(myLatLng).title("You Location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(myLatLng));
            // Zoom 17 is street level. It is animated after the move, so the zoom happens over the
            // new centre.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        }
        initMyLocationBtn();
        initZoomGMBtn();
    }

    public void search_map(String address) {
        final boolean isInternetAvailable = Utils.isNetworkStatusAvialable(this);
        if (isInternetAvailable) {
            // An empty query shows a toast asking for input. Being offline shows an alert dialog
            // instead.
            if (!address.equals("")) {
                Geocoder coder = new Geocoder(this);
                List<Address> listAddress;
                try {
                    // Up to three matches are requested; only the first is used and the rest are
                    // only logged. An IOException shows the same alert as being offline.
                    listAddress = coder.getFromLocationName(address, 3);
                    for (Address item : listAddress){
                        Log.v("MyDebug", "address: "+item.getFeatureName());
                    }
                    if (listAddress.size() > 0){
                        this.address = listAddress.get(0);
                        addMarkerSearch(this.address);
                    }else{
                        Toast.makeText(this, getString(R.string.toat_search), Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Utils.Alert(this, getString(R.string.thongbao), getString(R.string.info_internet));
                }
            } else {
                Toast.makeText(this, getString(R.string.toat_search_check),
                        Toast.LENGTH_LONG).show();
            }
        }else{
            Utils.Alert(this, getString(R.string.thongbao), getString(R.string.info_internet));
        }
    }

    public void addMarkerSearch(Address address) {
        // Before the map is ready there is nothing to mark.
        if (mMap == null) return;
        LatLng location = new LatLng(address.getLatitude(), address.getLongitude());
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(location).title("Search Location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(17));
    }

    //mybutton google map
    public void initMyLocationBtn() {

        // Moves the view with id 2 to the top right. Passing 0 clears ALIGN_PARENT_TOP. The margins
        // are raw pixels.
        int locationButtonId = Integer.parseInt("2");
        View locationButton = findViewById(locationButtonId);

        // If the view is absent or not in a RelativeLayout, the layout is left unchanged.
        if ((locationButton != null) && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // and next place it on top right (with 30px margins)
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton
                    .getLayoutParams();

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 30, 30, 0);
        }
    }

    public void initZoomGMBtn() {

        int zoomButtonId = Integer.parseInt("1");
        View zoomButton = findViewById(zoomButtonId);

        // If the view is absent or not in a RelativeLayout, the layout is left unchanged.
        if ((zoomButton != null) && zoomButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

            // and next place it on bottom right
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomButton
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The bottom margin is 20dp converted to pixels, e.g. 40px at density 2.0. The 30
            // right margin is raw pixels.
            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
            int rightMargin = 30;
            int leftMargin = 0;
            int topMargin = 0;
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    // set up google maps
    private void settingGMaps() {
        // Khoi tao UI settings maps
        uiSettings = mMap.getUiSettings();
        // check permission de setting cho myLocation
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The my-location layer needs fine location permission; enabling it without that
            // permission throws a SecurityException.
            mMap.setMyLocationEnabled(true);
        }
        // setting map la vet tinh
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.setIndoorEnabled(true);
        mMap.getFocusedBuilding();
        mMap.setBuildingsEnabled(true);
        // khong diplay nut zoom(+/-)
        uiSettings.setZoomControlsEnabled(false);
        // hiện nút dieu huong
        uiSettings.setCompassEnabled(true);
        // khong dipalyt myLocationButton
        uiSettings.setMyLocationButtonEnabled(false);
        // enable zoom trong google map
        uiSettings.setZoomGesturesEnabled(true);
        // khong hien thi button on app Map
        uiSettings.setMapToolbarEnabled(false);
    }

    private void capture(){
        GoogleMap.SnapshotReadyCallback snapshotReadyCallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // Show the snapshot in a dialog
                VeTinhCaptureDialog dialog = new VeTinhCaptureDialog(MapsActivity.this);
                dialog.setImage(bitmap);
                dialog.show();
            }
        };
        // The snapshot arrives asynchronously. The dialog is built inside the callback, once the
        // bitmap exists. Before the map is ready there is nothing to capture.
        if (mMap != null)
            mMap.snapshot(snapshotReadyCallback);
    }
}
