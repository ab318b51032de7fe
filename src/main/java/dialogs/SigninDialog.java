/*
 * Signs a user in with account and password, and links to the password reset and sign-up dialogs,
 * closing itself before opening either. On a successful response the token, full name and phone
 * from the body are copied onto app.user and saved. A toast then shows the server's message and
 * the dialog closes. Error responses show the "message" field of the JSON error body in an
 * AlertDialog, and transport failures show the exception message in a MessageDialog. The progress
 * dialog is dismissed in every callback.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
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
import retrofits.responses.signin.ApiUserLogin;

import renvania.Utilites;

public class SigninDialog extends ParentDialog implements OnClickListener {

	private EditText tv_acc;
	private EditText tv_pwd;

	public SigninDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signin_dialog);
		findViewById(R.id.tv_signup).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
		findViewById(R.id.li_back).setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		tv_acc = (EditText) findViewById(R.id.tv_acc);
		tv_pwd = (EditText) findViewById(R.id.tv_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password:
			dismiss();
			// Passes the owner activity so the next dialog also gets an owner activity.
			ForgetPasswordDialog dialog = new ForgetPasswordDialog(getOwnerActivity());
			dialog.show();
			break;
		case R.id.tv_signup:
			dismiss();
			SignupDialog signup = new SignupDialog(getOwnerActivity());
			signup.show();
			break;
		case R.id.li_back:
			dismiss();
			break;
		case R.id.bt_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String account = tv_acc.getText().toString();
		String password = tv_pwd.getText().toString();
		// Offline, only a toast is shown and no request is sent.
		if (Utilites.isNetworkStatusAvialable(getOwnerActivity())) {
			final ProgressDlg dlgProgress = new ProgressDlg(getOwnerActivity());
			dlgProgress.show();
			APIInterface apiService = new APIClient().getClient(getOwnerActivity()).create(APIInterface.class);
			// Account and password go out as typed, without trimming or empty checks.
			Call<ApiUserLogin> call = apiService.apiuserlogin(account, password);
			call.enqueue(new Callback<ApiUserLogin>() {
				@Override
				public void onResponse(Call<ApiUserLogin> call, Response<ApiUserLogin> response) {

				if (response.isSuccessful()) {
					// Each value comes from the body's data object and is set in memory before
					// saveInfoUse is called.
					app.user.token = response.body().getData().getToken();
					app.user.fullname = response.body().getData().getUser().getFullname();
					app.user.tel = response.body().getData().getUser().getTel();
					app.user.saveInfoUse();
					Toast.makeText(getOwnerActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
					dismiss();
				}
				else {
					AlertDialog.Builder dlg = new AlertDialog.Builder(getOwnerActivity());
					final AlertDialog dialog = dlg.create();
					try {
						// The error body is read once into a string, because it cannot be read a
						// second time for parsing.
						String respose = response.errorBody().string();
						Log.v("MyDebug",respose);
						JSONObject obj = new JSONObject(respose);
						// An absent key gives an empty string, so the alert may show no text.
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
				public void onFailure(Call<ApiUserLogin> call, Throwable t) {
					MessageDialog message = new MessageDialog(getContext());
					message.show();
					// The message dialog is shown first and given its text afterwards.
					message.setText(t.getMessage());
					t.printStackTrace();
					call.cancel();
					dlgProgress.dismiss();
				}
			});

		}else Toast.makeText(getOwnerActivity(), R.string.info_internet, Toast.LENGTH_LONG).show();
	}
}
