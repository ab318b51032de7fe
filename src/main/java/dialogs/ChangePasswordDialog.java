/*
 * Shows a full-screen dialog that collects the current password and a new one typed twice, then
 * sends them with the token held in app.user to a change-password endpoint. Submit reads the three
 * fields, checks for a network, shows a progress dialog and enqueues an asynchronous Retrofit
 * call; the back control only closes the dialog. On success the callback closes this dialog and
 * toasts the server message. An error status shows the error body's "message" in an alert, and a
 * transport failure shows a MessageDialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltafen.fengshuicompass.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofits.APIClient;
import retrofits.APIInterface;
import retrofits.responses.forgetpwd.ApiUserRecoveryAccount;

import renvania.Utilites;

public class ChangePasswordDialog extends ParentDialog implements View.OnClickListener {


    public ChangePasswordDialog(Context context) {
        // The fullscreen no-action-bar theme, together with the transparent window background
        // below, lets the custom layout draw the whole visible dialog.
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // dialog has custom laouyt, so need (remove) default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FEATURE_NO_TITLE must be requested before this call, and the view lookups below only
        // find views once this layout is set.
        setContentView(R.layout.changepassword_dialog);
        findViewById(R.id.li_back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        edt_old_pwd = findViewById(R.id.edt_old_pwd);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        edt_again_pwd = findViewById(R.id.edt_again_pwd);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any other id falls through the switch with no
        // effect.
        int id = view.getId();
        switch (id) {
            case R.id.bt_submit:
                submit();
                break;
            case R.id.li_back:
                dismiss();
                break;
        }
    }

    /**
     * Bound once in the constructor and read again on every submit, so edits made after a failed
     * attempt are sent on the next try.
     */
    private EditText edt_old_pwd, edt_new_pwd, edt_again_pwd;

    private void submit() {

        // All three strings go out as typed, empty ones included; whether the new and repeated
        // passwords match is left to the server's reply.
        String old_pwd = edt_old_pwd.getText().toString();
        String new_pwd = edt_new_pwd.getText().toString();
        String again_pwd = edt_again_pwd.getText().toString();

        // Without a network the request is never built and only a toast is shown.
        if (Utilites.isNetworkStatusAvialable(getOwnerActivity())) {

            ProgressDlg dlgProgress = new ProgressDlg(getOwnerActivity());
            dlgProgress.show();

            // A client and API proxy are built for each submit rather than kept between attempts.
            APIInterface api = new APIClient().getClient(getOwnerActivity()).create(APIInterface.class);

            Call<ApiUserRecoveryAccount> call = api.apiuserchange_password(app.user.token,old_pwd, new_pwd, again_pwd);

            // Logs the request line (method and URL) under the MyDebug tag before it is enqueued.
            Log.v("MyDebug", call.request().toString());

            // enqueue runs the request off the main thread, and Retrofit on Android delivers both
            // callbacks back on it, so dialogs and toasts can be touched directly below.
            call.enqueue(new Callback<ApiUserRecoveryAccount>() {
                @Override
                public void onResponse(Call<ApiUserRecoveryAccount> call, Response<ApiUserRecoveryAccount> response) {

                    // isSuccessful means a status in the 200–299 range; other statuses still
                    // arrive here, not in onFailure.
                    if (response.isSuccessful()) {

                        dismiss();

                        Log.v("MyDebug", "json:" + new Gson().toJson(response.body()));
                        Toast.makeText(getOwnerActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                    } else {

                        AlertDialog adb = new AlertDialog.Builder(getOwnerActivity()).create();

                        try {

                            // On an error status the payload is in errorBody, not body(), and
                            // string() consumes it. If the JSON has no "message" key, optString
                            // gives an empty message.
                            String json = response.errorBody().string();

                            Log.v("MyDebug", json);

                            adb.setMessage(new JSONObject(json).optString("message"));

                        } catch (IOException | JSONException e1) {
                            e1.printStackTrace();
                            // If the body cannot be read or is not JSON, the exception text is
                            // shown instead.
                            adb.setMessage(e1.getMessage());
                        }

                        adb.show();

                    }

                    // Runs after either branch, closing the spinner once the server has answered.
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<ApiUserRecoveryAccount> call, Throwable t) {

                    // onFailure covers network errors and exceptions raised while building the
                    // request or decoding the response.
                    MessageDialog md = new MessageDialog(getContext());
                    md.show();
                    md.setText(t.getMessage());

                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });

        } else {
            Toast.makeText(getOwnerActivity(), R.string.info_internet, Toast.LENGTH_LONG).show();
        }
    }
}
