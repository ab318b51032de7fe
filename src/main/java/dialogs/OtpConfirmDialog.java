/*
 * Sends the one-time code the user entered to the server to confirm a registration. On success it
 * stores the returned token on the shared user object and saves it. The user id and phone sent
 * with the code are read from app.user, which SignupDialog fills before opening this dialog. A
 * progress dialog covers the request and is closed in each callback. Server errors show the body's
 * "message" field in an AlertDialog, and transport failures show the throwable's message in a
 * MessageDialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import retrofits.responses.signuptopconfirm.ApiUserValidateTokenRegister;

import renvania.Utilites;

public class OtpConfirmDialog extends ParentDialog implements OnClickListener {
	private EditText tv_otp;
	public OtpConfirmDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.otpconfirm_dialog);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		findViewById(R.id.li_back).setOnClickListener(this);
		tv_otp = (EditText) findViewById(R.id.tv_otp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_submit:
				submit();
				break;
			case R.id.li_back:
				dismiss();
				break;
		}
	}

	private void submit () {
		String otp = tv_otp.getText().toString();
		// Without a connection no request is made and only a toast is shown.
		if (Utilites.isNetworkStatusAvialable(getOwnerActivity())) {
			ProgressDlg dlgProgress = new ProgressDlg(getOwnerActivity());
			dlgProgress.show();
			APIInterface apiService = new APIClient().getClient(getOwnerActivity()).create(APIInterface.class);
			// The code is sent exactly as typed, with no trimming or empty check.
			Call <ApiUserValidateTokenRegister> call = apiService.apiuservalidate_token_register(otp, app.user.userID, app.user.tel);
			call.enqueue(new Callback<ApiUserValidateTokenRegister>() {
				@Override
				public void onResponse(Call<ApiUserValidateTokenRegister> call, Response<ApiUserValidateTokenRegister> response) {

					// Retrofit delivers these callbacks on the main thread on Android, so dialogs
					// and toasts can be shown here.
					if (response.isSuccessful()) {
						dismiss();
						app.user.token = response.body().getData().getToken();
						Toast.makeText(getOwnerActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
						app.user.saveInfoUse();
					}
					else {
						AlertDialog.Builder dlg = new AlertDialog.Builder(getOwnerActivity());
						final AlertDialog dialog = dlg.create();
						try {
							// An OkHttp response body can be read only once, so it is kept in a
							// local before logging and parsing.
							String respose = response.errorBody().string();
							Log.v("MyDebug",respose);
							JSONObject obj = new JSONObject(respose);
							// optString gives an empty string when the key is absent, which leaves
							// the alert with no text.
							String messageJson = obj.optString("message");
							dialog.setMessage(messageJson);
						} catch (IOException e) {
							e.printStackTrace();
							dialog.setMessage(e.getMessage());
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.setMessage(e.getMessage());
						}
						dialog.show();
					}
					// Runs after both branches, so the spinner closes whatever the response
					// status.
					dlgProgress.dismiss();
				}

				@Override
				public void onFailure(Call<ApiUserValidateTokenRegister> call, Throwable t) {
					MessageDialog message = new MessageDialog(getContext());
					message.show();
					message.setText(t.getMessage());
					t.printStackTrace();
					call.cancel();
					dlgProgress.dismiss();
				}
			});
		}else Toast.makeText(getOwnerActivity(), R.string.info_internet, Toast.LENGTH_LONG).show();
	}

}
