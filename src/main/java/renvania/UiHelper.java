/*
 * Keeps the screen width in a static field and scales each design size by width / 375, rounded to
 * whole pixels. The other helpers apply that scale to layout params and text size. Until INIT
 * runs, the width stays 375, so sizes pass through unchanged.
 */
package renvania;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales sizes given for the 375 px wide design screen to this screen's width. INIT must run
 * first, once the activity's window exists.
 */
public class UiHelper {
    private static final float DESIGN_WIDTH = 375f;
    private static int screenWidth = (int) DESIGN_WIDTH;

    public static void INIT(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public static int GETSIZE(int size) {
        // Float division keeps precision: on a 1080 px screen, 16 becomes round(17280 / 375f) =
        // round(46.08) = 46.
        return Math.round(size * screenWidth / DESIGN_WIDTH);
    }

    public static void RESIZE(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = GETSIZE(width);
        params.height = GETSIZE(height);
        view.setLayoutParams(params);
    }

    public static void MARGIN(View view, int left, int top, int right, int bottom) {
        // The cast throws unless the parent gives this view margin-capable layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(GETSIZE(left), GETSIZE(top), GETSIZE(right), GETSIZE(bottom));
        view.setLayoutParams(params);
    }

    public static void TEXTSIZE(TextView view, int size) {
        // The size is in raw pixels, so the user's font scale is not applied on top of it.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, GETSIZE(size));
    }
}
