/*
 * Second step of account recovery: sends the code the user typed, the user id saved by
 * ForgetPasswordDialog and the new password entered twice to a token-validation endpoint. Submit
 * checks for a network, shows a progress dialog and enqueues the call. Success closes this dialog
 * and toasts the server message. An error status shows the error body's "message" in an alert, or
 * the exception text if that body cannot be read or parsed, and a transport failure shows a
 * MessageDialog. Back closes the dialog without sending anything.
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

public class ForgetPasswordNewPasswordDialog extends ParentDialog implements View.OnClickListener {

    public ForgetPasswordNewPasswordDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // dialog has custom laouyt, so need (remove) default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.forgetpasswordnewpassword_dialog);
        findViewById(R.id.li_back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        edt_otp = findViewById(R.id.edt_otp);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        edt_again_pwd = findViewById(R.id.edt_again_pwd);
    }

    @Override
    public void onClick(View view) {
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
     * Bound in the constructor and read again on every submit.
     */
    private EditText edt_otp, edt_new_pwd, edt_again_pwd;

    private void submit() {

        // All three strings go out as typed, and the server decides whether the two passwords
        // match.
        String otp = edt_otp.getText().toString();
        String new_pwd = edt_new_pwd.getText().toString();
        String again_pwd = edt_again_pwd.getText().toString();

        if (Utilites.isNetworkStatusAvialable(getOwnerActivity())) {

            ProgressDlg dlgProgress = new ProgressDlg(getOwnerActivity());
            dlgProgress.show();

            APIInterface api = new APIClient().getClient(getOwnerActivity()).create(APIInterface.class);

            // Argument order is code, user id, new password, repeated password. app.user.userID is
            // the value stored by the previous recovery step.
            Call<ApiUserRecoveryAccount> call = api.apiuservalidate_token_recovery(otp, app.user.userID, new_pwd, again_pwd);

            // Logs the request line under MyDebug before enqueueing.
            Log.v("MyDebug", call.request().toString());

            call.enqueue(new Callback<ApiUserRecoveryAccount>() {
                @Override
                public void onResponse(Call<ApiUserRecoveryAccount> call, Response<ApiUserRecoveryAccount> response) {

                    // Only 2xx statuses count as success; other statuses are handled below, still
                    // within onResponse.
                    if (response.isSuccessful()) {

                        // Closes this dialog, leaving the owner activity underneath to show the
                        // toast.
                        dismiss();

                        Toast.makeText(getOwnerActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                    } else {

                        AlertDialog adb = new AlertDialog.Builder(getOwnerActivity()).create();

                        try {

                            // The error payload is read from errorBody, and its "message" field,
                            // or an empty string if the field is missing, becomes the alert text.
                            String json = response.errorBody().string();

                            Log.v("MyDebug", json);

                            adb.setMessage(new JSONObject(json).optString("message"));

                        } catch (IOException | JSONException e1) {
                            e1.printStackTrace();
                            // Falls back to the exception text when reading or parsing fails.
                            adb.setMessage(e1.getMessage());
                        }

                        adb.show();

                    }

                    // Reached after either branch, so the spinner closes once a reply arrives.
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<ApiUserRecoveryAccount> call, Throwable t) {

                    // Transport or decoding failures report their message in a MessageDialog
                    // rather than an alert.
                    MessageDialog md = new MessageDialog(getContext());
                    md.show();
                    md.setText(t.getMessage());

                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });

        } else {
            // Without a network no request is made, and only a toast is shown.
            Toast.makeText(getOwnerActivity(), R.string.info_internet, Toast.LENGTH_LONG).show();
        }
    }
}
