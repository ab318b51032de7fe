/*
 * First step of account recovery: sends the entered phone number to a recovery endpoint. On
 * success it stores the returned user id and opens ForgetPasswordNewPasswordDialog for the code
 * and the new password. The request runs asynchronously behind a progress dialog after a network
 * check. Error statuses show the server's "message" in an alert, and transport failures show a
 * MessageDialog. The next dialog sends app.user.userID back, so this step has to succeed first.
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

public class ForgetPasswordDialog extends ParentDialog implements View.OnClickListener {


    public ForgetPasswordDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // dialog has custom laouyt, so need (remove) default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.forgetpassword_dialog);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        findViewById(R.id.li_back).setOnClickListener(this);

        // Bound once here and read again on each submit.
        edt_phone = findViewById(R.id.edt_phone);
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

    private EditText edt_phone;

    private void submit() {

        // Sent as typed, with no trimming or format check on this side.
        final String phone = edt_phone.getText().toString();

        if (Utilites.isNetworkStatusAvialable(getOwnerActivity())) {

            ProgressDlg dlgProgress = new ProgressDlg(getOwnerActivity());
            dlgProgress.show();

            APIInterface api = new APIClient().getClient(getOwnerActivity()).create(APIInterface.class);

            // Unlike the change-password call, this request carries no user token.
            Call<ApiUserRecoveryAccount> call = api.apiuserrecovery_account(phone);

            call.enqueue(new Callback<ApiUserRecoveryAccount>() {
                @Override
                public void onResponse(Call<ApiUserRecoveryAccount> call, Response<ApiUserRecoveryAccount> response) {

                    if (response.isSuccessful()) {

                        // Closed before the next dialog opens, so only one recovery step is on
                        // screen at a time.
                        dismiss();

                        // The id goes into app.user, where ForgetPasswordNewPasswordDialog reads
                        // it, and saveInfoUse is called right after.
                        app.user.userID = response.body().getData().getId();
                        app.user.saveInfoUse();


                        // Built on the owner activity because this dialog has just been dismissed.
                        new ForgetPasswordNewPasswordDialog(getOwnerActivity()).show();
                        Toast.makeText(getOwnerActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();

                    } else {

                        AlertDialog adb = new AlertDialog.Builder(getOwnerActivity()).create();

                        try {

                            // Error payloads come from errorBody, which string() consumes. A
                            // missing "message" key gives an empty alert text.
                            String json = response.errorBody().string();

                            Log.v("MyDebug", json);

                            adb.setMessage(new JSONObject(json).optString("message"));

                        } catch (IOException | JSONException e1) {
                            e1.printStackTrace();
                            // Falls back to the exception text when the body cannot be read or
                            // parsed.
                            adb.setMessage(e1.getMessage());
                        }

                        adb.show();

                    }

                    // Runs after either branch, closing the spinner once the server has answered.
                    dlgProgress.dismiss();
                }

                @Override
                public void onFailure(Call<ApiUserRecoveryAccount> call, Throwable t) {

                    // The MessageDialog is shown before its text is set.
                    MessageDialog md = new MessageDialog(getContext());
                    md.show();
                    md.setText(t.getMessage());

                    t.printStackTrace();
                    call.cancel();
                    dlgProgress.dismiss();
                }
            });

        } else {
            // Shown instead of sending when no network is detected.
            Toast.makeText(getOwnerActivity(), R.string.info_internet, Toast.LENGTH_LONG).show();
        }
    }
}
