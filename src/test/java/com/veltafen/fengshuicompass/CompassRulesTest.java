/*
 * Checks the rules under the compass screens. These are which of 24 sectors and 8 directions a
 * heading falls in, how the user offset and declination are added and wrapped, the low-pass
 * filter's arithmetic, and what the degree input refuses. Most tests call static helpers directly;
 * the offset test goes through a started RootActivity and CompassTest's sensor feed.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import compass.LowPassFilter;
import dialogs.NhapDoSoDialog;
import renvania.Utils;

/** The rules under the compass screens: sectors of a heading, the sensor filter, the degree input. */
public class CompassRulesTest extends AppTestCase {

    /**
     * Strings are compared instead of ids, so a failure shows names. Element 0 of each array is
     * the side faced and element 1 the side behind.
     */
    private static void sector(float heading, int front, int back, int dir, int dirBack) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        String[] want = {c.getString(front), c.getString(back), c.getString(dir), c.getString(dirBack)};
        int[] son = Utils.Update24SonHuong(heading), huong = Utils.UpdateHuong(heading);
        String[] got = {c.getString(son[0]), c.getString(son[1]), c.getString(huong[0]), c.getString(huong[1])};
        assertArrayEquals("at " + heading, want, got);
    }

    @Test
    public void headingFallsInSectorsSplitAtTheirEdges() {
        // Sectors are 15° wide with the first centred on 0: 352.5 up to 7.5 is tuoi_ty, and 7.5
        // begins tuoi_quy. Directions are 45° wide and centred on north, so 22.5 begins northeast
        // and 337.5 is north again. 360 gives the same names as 0.
        sector(0, R.string.tuoi_ty, R.string.tuoi_ngo, R.string.huong_bac, R.string.huong_nam);
        sector(7.49f, R.string.tuoi_ty, R.string.tuoi_ngo, R.string.huong_bac, R.string.huong_nam);
        sector(7.5f, R.string.tuoi_quy, R.string.tuoi_dinh, R.string.huong_bac, R.string.huong_nam);
        sector(22.49f, R.string.tuoi_quy, R.string.tuoi_dinh, R.string.huong_bac, R.string.huong_nam);
        sector(22.5f, R.string.tuoi_suu, R.string.tuoi_mui, R.string.huong_dongbac, R.string.huong_taynam);
        sector(337.49f, R.string.tuoi_hoi, R.string.tuoi_ti, R.string.huong_taybac, R.string.huong_dongnam);
        sector(337.5f, R.string.tuoi_nham, R.string.tuoi_binh, R.string.huong_bac, R.string.huong_nam);
        sector(352.49f, R.string.tuoi_nham, R.string.tuoi_binh, R.string.huong_bac, R.string.huong_nam);
        sector(352.5f, R.string.tuoi_ty, R.string.tuoi_ngo, R.string.huong_bac, R.string.huong_nam);
        sector(360, R.string.tuoi_ty, R.string.tuoi_ngo, R.string.huong_bac, R.string.huong_nam);
    }

    @Test
    public void headingTakesOffsetAndDeclinationWrappedTo360() throws Exception {
        RootActivity root = CompassTest.start();
        // The field {30, 0, -40} mirrors EAST and reads 270. With an offset of 10 the heading is
        // 280 plus declination, and reDegree is the opposite side, 100 plus declination.
        root.setAdjCoor(10);
        try {
            CompassTest.feed(root, CompassTest.FLAT, new float[]{30, 0, -40});
        } finally {
            root.setAdjCoor(0);
        }
        assertEquals(280 + CompassTest.declination(), root.azimuth, 0.05);
        assertEquals(100 + CompassTest.declination(), root.reDegree, 0.05);

        // 90 + 300 is past a full turn: the heading comes back to 30 and is named as such.
        root.setAdjCoor(300);
        try {
            CompassTest.feed(root, CompassTest.FLAT, CompassTest.EAST);
        } finally {
            root.setAdjCoor(0);
        }
        assertEquals(30 + CompassTest.declination(), root.azimuth, 0.05);
        assertEquals(root.getString(Utils.Update24SonHuong(root.azimuth)[0]), root.tuoi_1);
    }

    @Test
    public void lowPassFilterKeepsThreePercentOfEachReading() {
        float[] first = {100, -100, 9.81f};
        assertSame(first, LowPassFilter.filter(first, null));
        float[] state = {0, 0, 0};
        assertSame(state, LowPassFilter.filter(first, state));
        assertArrayEquals(new float[]{3, -3, 0.2943f}, state, 1e-4f);
        LowPassFilter.filter(new float[]{0, 0, 0}, state);
        assertArrayEquals(new float[]{2.91f, -2.91f, 0.28547f}, state, 1e-4f);
    }

    @Test
    public void degreeInputTakesNothingOver360() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An edit that would leave text above 360 is refused whole. "361" leaves the field empty,
        // and appending "1" to "36" keeps "36". "360" is accepted, but "3600" and "360." are both
        // refused.
        EditText edt = new NhapDoSoDialog(activity).findViewById(R.id.edt);
        edt.setText("361");
        assertEquals("", edt.getText().toString());
        edt.setText("36");
        edt.append("1");
        assertEquals("36", edt.getText().toString());
        edt.append("0");
        assertEquals("360", edt.getText().toString());
        edt.append("0");
        edt.append(".");
        assertEquals("360", edt.getText().toString());
    }
}
