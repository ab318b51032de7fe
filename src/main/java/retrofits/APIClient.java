package retrofits;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veltafen.fengshuicompass.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the backend named by R.string.home. Callbacks are posted to the
 * main thread, as Retrofit does on a device.
 */
public class APIClient {

    public Retrofit getClient(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.home) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
