// Stand-in for Google Maps' GoogleMap (works only with Google Play services): no map tiles; it
// keeps the camera (target, zoom), map type, settings and markers, draws the markers as dots on
// a plain background, and snapshot() draws its view into a bitmap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2,
            MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    final RelativeLayout view;
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap(Context context) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        view = new RelativeLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Every type other than MAP_TYPE_NORMAL, MAP_TYPE_NONE included, gets the same
                // dark fill here, and no tiles are drawn for any type.
                canvas.drawColor(mapType == MAP_TYPE_NORMAL ? 0xFFE8E4D8 : 0xFF3A4A35);
                float d = getResources().getDisplayMetrics().density;
                for (Marker m : markers) {
                    double[] p = project(m.getPosition()), t = project(target);
                    canvas.drawCircle((float) (getWidth() / 2 + (p[0] - t[0]) * d),
                            (float) (getHeight() / 2 + (p[1] - t[1]) * d), 6 * d, paint);
                }
            }
        };
        view.setWillNotDraw(false);
        ZoomControls zoomControls = new ZoomControls(context);
        zoomControls.setId(1);
        zoomControls.setOnZoomInClickListener(v -> animateCamera(CameraUpdateFactory.zoomTo(zoom + 1)));
        zoomControls.setOnZoomOutClickListener(v -> animateCamera(CameraUpdateFactory.zoomTo(zoom - 1)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(zoomControls, lp);
        ImageButton myLocationButton = new ImageButton(context);
        myLocationButton.setId(2);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(myLocationButton, lp);
        uiSettings = new UiSettings(zoomControls, myLocationButton);
    }

    /** Web Mercator pixel position (at density 1) of a point at the current zoom. */
    private double[] project(LatLng p) {
        double size = 256 * Math.pow(2, zoom), s = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    /** Test helper (not in the real API): the markers on the map. */
    public List<Marker> getMarkersForTest() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = Math.max(2, Math.min(21, update.zoom));
        view.invalidate();
    }

    /**
     * Jumps at once, with no animation over time, unlike Google Maps.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** No location layer is drawn here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Always returns true and stores nothing, whereas Google Maps returns whether indoor maps
     * could be turned on for this map.
     */
    public boolean setIndoorEnabled(boolean enabled) {
        return true;
    }

    /** No indoor data here: always null. */
    public Object getFocusedBuilding() {
        return null;
    }

    /**
     * The flag is ignored, since nothing here draws buildings.
     */
    public void setBuildingsEnabled(boolean enabled) {
    }

    /**
     * Draws the view and calls back at once on the caller's thread, where Google Maps delivers the
     * snapshot later, asynchronously.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }
}
