/*
 * Registers a new account from full name, phone and password, then hands off to OtpConfirmDialog
 * to confirm it. A successful response closes this dialog, copies the returned full name, phone
 * and temporary user id onto app.user, saves them and opens the OTP dialog. That dialog sends the
 * id and phone back with the code. Error handling follows the sign-in flow: the JSON "message" in
 * an AlertDialog for server errors, a MessageDialog for failures, and the progress dialog closed
 * in each callback. A link reopens SigninDialog in this dialog's place.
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
import android.widget.TextView;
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
import retrofits.responses.signup.ApiUserCreate;

import renvania.Utilites;

public class SignupDialog extends ParentDialog implements OnClickListener {
	private TextView tvSignin;
	private EditText tv_fullname;
	private EditText tv_phone;
	private EditText tv_pwd;

	public SignupDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.signup_dialog);
		tvSignin = (TextView) findViewById(R.id.tv_signin);
		tvSignin.setOnClickListener(this);
		findViewById(R.id.li_back).setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		tv_fullname = (EditText) findViewById(R.id.tv_fullname);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_pwd = (EditText) findViewById(R.id.tv_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_signin:
				dismiss();
				SigninDialog signin = new SigninDialog(getOwnerActivity());
				signin.show();
				break;
			case R.id.li_back:
				dismiss();
				break;
			case R.id.bt_submit:
				submit();
				break;

		}
	}

	private void submit () {
		String fullname = tv_fullname.getText().toString();
		String phone = tv_phone.getText().toString();
		// All three fields are sent as typed, with no trimming or empty checks.
		String password = tv_pwd.getText().toString();

		// Offline, only a toast is shown and no request is sent.
		if (Utilites.isNetworkStatusAvialable(getOwnerActivity())) {
			final ProgressDlg dlgProgress = new ProgressDlg( getOwnerActivity());
			dlgProgress.show();
			APIInterface apiService = new APIClient().getClient(getOwnerActivity()).create(APIInterface.class);
			Call<ApiUserCreate> call = apiService.apiusercreate(fullname, phone, password);
			// Logs the request line before the call is queued.
			Log.v("MyDebug",call.request().toString());
			call.enqueue(new Callback<ApiUserCreate>() {
				@Override
				public void onResponse(Call<ApiUserCreate> call, Response<ApiUserCreate> response) {

					if (response.isSuccessful()) {
						SignupDialog.this.dismiss();
						app.user.fullname = response.body().getData().getFullname();
						app.user.tel =response.body().getData().getTel();
						// userID must be set before the OTP dialog opens, because that dialog's
						// request reads app.user.userID and app.user.tel.
						app.user.userID = response.body().getData().getUserTempId();
						app.user.saveInfoUse();
						// Built on the owner activity, because the OTP dialog uses
						// getOwnerActivity() for its own requests and toasts.
						new OtpConfirmDialog(getOwnerActivity()).show();
						Toast.makeText(getOwnerActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
					}
					else {
						AlertDialog.Builder dlg = new AlertDialog.Builder(getOwnerActivity());
						final AlertDialog dialog = dlg.create();
						try {
							// The error body can be read only once, so it is kept in a local
							// before logging and parsing.
							String respose = response.errorBody().string();
							Log.v("MyDebug",respose);
							JSONObject obj = new JSONObject(respose);
							// An absent key gives an empty string and so an empty alert.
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
					// Closes the spinner after either branch has run.
					dlgProgress.dismiss();
				}

				@Override
				public void onFailure(Call<ApiUserCreate> call, Throwable t) {
					// The failure message is shown in a new MessageDialog, and the call is then
					// cancelled.
					MessageDialog message = new MessageDialog(getContext());
					message.show();
					message.setText(t.getMessage());
					t.printStackTrace();
					call.cancel();
					dlgProgress.dismiss();
				}
			});
		} else Toast.makeText(getOwnerActivity(), R.string.info_internet, Toast.LENGTH_LONG).show();
	}
}
