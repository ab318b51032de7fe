/*
 * Drives MapsActivity under Robolectric with native graphics. Geocoder lookups go to the nested
 * Geo shadow, so a search resolves only the one name it knows. open() builds the activity, drains
 * the main looper, asks the map fragment for its GoogleMap, and drains again so the callback has
 * stored it before any test reads it. marker() is the shared check that exactly one marker exists
 * and that the camera sits on its latitude. The tests cover the start position, a successful
 * search, the capture dialog that hands a bitmap back through App, and the empty, unknown and
 * offline search paths.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialogs.VeTinhCaptureDialog;

/** The satellite map. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MapTest.Geo.class)
public class MapTest extends AppTestCase {

    /** The geocoder service: knows one address. */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            if (name.equals("Hồ Gươm")) {
                Address a = new Address(Locale.ROOT);
                a.setLatitude(21.0287);
                a.setLongitude(105.8524);
                found.add(a);
            }
            return found;
        }
    }

    /**
     * Set only by the getMapAsync callback in open(), and null until that method has drained the
     * looper a second time.
     */
    private GoogleMap map;

    private MapsActivity open() {
        StartTest.device();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Runs the work queued during setup before the map is requested.
        shadowOf(Looper.getMainLooper()).idle();
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map = m);
        // getMapAsync delivers its callback on the main looper, so this idle is what fills the map
        // field before open() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return maps;
    }

    private Marker marker() {
        // Fails unless there is exactly one marker, so a search must replace the old marker rather
        // than add a second one. The latitude check, at a tolerance of 1e-9, ties the camera
        // target to that marker.
        List<Marker> markers = map.getMarkersForTest();
        assertEquals(1, markers.size());
        assertEquals(markers.get(0).getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
        return markers.get(0);
    }

    @Test
    public void mapSearchAndCaptureReturnsTheSnapshot() {
        MapsActivity maps = open();
        // The activity starts in hybrid mode, centred on a fixed default point (21.028511,
        // 105.804817) at zoom exactly 17.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        LatLng here = marker().getPosition();
        assertEquals(21.028511, here.latitude, 1e-6);
        assertEquals(105.804817, here.longitude, 1e-6);
        assertEquals(17, map.getCameraPosition().zoom, 0);

        ((SearchView) maps.findViewById(R.id.edt)).setQuery("Hồ Gươm", true);
        // After the submitted query there is still one marker, now at longitude 105.8524 from the
        // Geo shadow.
        assertEquals(105.8524, marker().getPosition().longitude, 1e-6);

        // The capture button shows a VeTinhCaptureDialog, which appears only after the looper has
        // run.
        maps.findViewById(R.id.bt_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VeTinhCaptureDialog dlg = (VeTinhCaptureDialog) ShadowDialog.getLatestDialog();
        ImageView imv = dlg.findViewById(R.id.imv);
        // OK finishes the activity with RESULT_OK. assertSame then requires that App.bitmap is the
        // same Bitmap object shown in the dialog's image view, not merely equal content.
        dlg.findViewById(R.id.btn_ok).performClick();
        assertTrue(maps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());
        assertNotNull(((App) maps.getApplication()).bitmap);
        assertSame(((BitmapDrawable) imv.getDrawable()).getBitmap(), ((App) maps.getApplication()).bitmap);
    }

    @Test
    public void searchEmptyUnknownAndOffline() {
        MapsActivity maps = open();
        // the search box never submits an empty query; the method itself asks for one
        maps.search_map("");
        // An empty query shows the toat_search_check toast and never reaches the geocoder.
        assertEquals(maps.getString(R.string.toat_search_check), ShadowToast.getTextOfLatestToast());
        ((SearchView) maps.findViewById(R.id.edt)).setQuery("Nowhere 123", true);
        // A name Geo does not know shows the toat_search toast, and marker() confirms the single
        // default marker is left where it was.
        assertEquals(maps.getString(R.string.toat_search), ShadowToast.getTextOfLatestToast());
        marker();

        // Clearing the active network makes the search show the info_internet alert instead of
        // geocoding. The marker stays at the default longitude even though Geo would resolve this
        // name.
        ConnectivityManager cm = (ConnectivityManager) maps.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ((SearchView) maps.findViewById(R.id.edt)).setQuery("Hồ Gươm", true);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(maps.getString(R.string.info_internet),
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertEquals(105.804817, marker().getPosition().longitude, 1e-6);
    }
}
