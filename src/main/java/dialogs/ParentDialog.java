/*
 * Base for the app's dialogs: it makes them cancelable, records the owner activity when built from
 * an Activity, and caches the App instance in app so subclasses can reach the shared user state.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.veltafen.fengshuicompass.App;

public class ParentDialog extends Dialog {
	public Context ctx;

	private float x = 0, y = 0;

	protected App app;

	public ParentDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public ParentDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setCancelable(true);
		// Subclasses call getOwnerActivity(), which stays null when the context is not an
		// Activity.
		if (context instanceof Activity)
			setOwnerActivity((Activity) context);
		ctx = context;
		app = (App) ctx.getApplicationContext();
	}

	public void go(Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		// Reuses an existing instance of the target and clears activities above it; the extra
		// tells the target which activity started it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("call_activity", ctx.getClass().getName());
		ctx.startActivity(intent);
	}

	protected RelativeLayout bgkr;
}
