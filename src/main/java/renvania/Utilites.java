/*
 * Static helpers for an Android app: hiding and showing the soft keyboard, checking connectivity,
 * converting dp to pixels, masking phone numbers, picking a random point near a location, reading
 * asset text, validating e-mail, formatting money and zero-padded numbers, showing a server error
 * dialog and sharing a bitmap. Each method stands alone and keeps no state between calls. The only
 * shared field is the compiled e-mail pattern that isValidEmail reads.
 */
package renvania;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import dialogs.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilites {
	  
	/**
	 * Text editor hide
	 * @param activity
	 */
	public static void hideSoftKeyBoard(Activity activity)
	{
		InputMethodManager inputmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    View v = activity.getCurrentFocus();
	    // When nothing has focus, a fresh view supplies the window token, so the hide call below
	    // still has a view to read from instead of dereferencing null.
	    if(v==null)
	        v= new View(activity);
	    inputmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);		
	}
	
	/**
	 * Uses v's own window token, so v should sit in the window whose keyboard is open.
	 */
	public static void hideSoftKeyBoard(View v)
	{
	   InputMethodManager imm = (InputMethodManager) v.getContext()
	      .getSystemService(Context.INPUT_METHOD_SERVICE);

	   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	} 

	public static void showSoftKeyBoard(Activity a, TextView v)
	{
		// Focus comes first so the input method attaches to v before showSoftInput asks it to
		// open. SHOW_IMPLICIT marks the request as not coming from an explicit user action.
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm!=null)
	imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/** check ket noi mang
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkStatusAvialable (Context context) {
        // Returns true only when an active network exists and reports itself connected. A missing
        // service or no active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if(netInfos != null)
                if(netInfos.isConnected())
                    return true;
        }
        return false;
    }
	
	/** qui doi khoang cach tu dp sang pixcel
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int getPxFromDP(Context context,int dp){
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
		// at density 2.75 is 27.5 + 0.5 = 28 px. Negative values are truncated toward zero
		// instead.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp*scale + 0.5f);
	}
	
	/** qui doi khoang cach tu dp sang pixcel
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int getPxFromDP(Context context,double dp){
		// Same rounding as the int overload, for fractional dp: 1.5 dp at density 2 is 3 + 0.5 =
		// 3.5, cast to 3 px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp*scale + 0.5f);
	}
	
	/**
	 * kiem tra email
	 */	
	static Pattern emailPattern = Pattern.compile("[a-zA-Z0-9[!#$%&'()*+,/\\-_\\.\"]]+@[a-zA-Z0-9[!#$%&'()*+,/\\-_\"]]+\\.[a-zA-Z0-9[!#$%&'()*+,/\\-_\"\\.]]+");
	
	/**
	 * Keeps the last three characters and replaces every earlier one with *, so 0912345678 becomes
	 * *******678. phone needs at least three characters for the final substring.
	 */
	public static String PhoneCensor(String phone){
		String sreturn = "";
		for(int i=0;i<phone.length()-3;i++){
			sreturn +="*";
		}
		sreturn += phone.substring(phone.length()-3);
		return sreturn;
	}

	/**
	 * Returns a copy of centre moved to a uniformly random point within r metres. Taking the
	 * square root of the random distance factor spreads points evenly over the disc's area rather
	 * than bunching them near the centre.
	 */
	public static Location getLocationInLatLngRad(double r, Location centre) {
		double x0 = centre.getLongitude();
		double y0 = centre.getLatitude();
	    Random random = new Random();
	 
	    // Convert r metres from metres to degrees
	    double radiusInDegrees = r / 111320f;
	 
	    // Get a random distance and a random angle
	    double u = random.nextDouble();
	    double v = random.nextDouble();
	    double w = radiusInDegrees * Math.sqrt(u);
	    double t = 2 * Math.PI * v;
	    // Get the x and y delta values
	    double x = w * Math.cos(t);
	    double y = w * Math.sin(t);
	 
	    // Compensate the x value
	    double new_x = x / Math.cos(Math.toRadians(y0));
	 
	    // The x offset was divided by cos(latitude) because a degree of longitude spans fewer
	    // metres away from the equator. At latitude 60 the offset in degrees is doubled.
	    double foundLongitude = new_x + x0;
	    double foundLatitude = y + y0;
	    
	    // The copy keeps centre's other fields, such as provider and time; only latitude and
	    // longitude are replaced.
	    Location ret = new Location(centre);
	    ret.setLatitude(foundLatitude);
	    ret.setLongitude(foundLongitude);
	    return ret;
	}
	
	public static String Normalize(String s)
	{
		// NFC composes a base letter and its following combining marks into one precomposed
		// character where one exists. Decomposed and precomposed input then compare equal.
		return Normalizer.normalize(s, Normalizer.Form.NFC);
	}

	public static String GetText(Context context, String path)
	{
		String ret = "";
		AssetManager am = context.getAssets();

		try
		{
		    InputStream is;
		    is = am.open( path );

		    // The buffer size comes from available(), and a single read fills it. The bytes are
		    // decoded with the platform default charset.
		    final int length = is.available();
		    final byte[] data = new byte[ length ];
		 
		    is.read( data );
		    is.close();
		 
		    ret = new String( data );
		}
		catch (IOException e)
		{
		    e.printStackTrace();
		}
		// On any IOException the stack trace is printed and the empty string is returned.
		return ret;
		 
	}
	
	/**
	 * check email
	 * @param target
	 * @return
	 */
	
	public static boolean isValidEmail(String target) {
       return emailPattern.matcher(target).matches();
    }
	
	/**
	 * định dạng lại số tiền
	 * @param target
	 * @return
	 */
	
	public static String MoneyFormat(String target)
	{
		String ret = "";
		int leng = target.length();
		// Walks from the right end of the string and puts a dot in front of every third character.
		// For 1234567 the result grows as 7, 67, 567, 4.567, 34.567, 234.567, then 1.234.567.
		// Non-digit characters are grouped the same way.
		for(int i=0;i<leng;i++)
		{
			if(i>=3 && i%3==0){
				ret = target.charAt(leng-i-1) + "." + ret;
			}else 
				ret = target.charAt(leng-i-1) + ret;
		}
		return ret;
	}
	public static String formatMoney(double x)
	{
		// The cast drops the fraction toward zero before grouping, and Locale.ITALY groups
		// thousands with dots, so 1234567.9 gives 1.234.567.
		return String.format(Locale.ITALY,"%,d",(long) x);	
	}
	
	public static String formatMoney(long x)
	{
		
		return String.format(Locale.ITALY,"%,d",x);
		
	}
	
	public static String formatNumLen(int a,int n)
	{
		// Pads a with leading zeros to width n, so a = 7 with n = 3 gives 007. A value wider than
		// n is printed in full.
		return String.format("%0"+n+"d",a);	
	}
	
	/**
	 * The dialog is shown before its text is set. A JSON body with an "error" object shows its
	 * "message"; JSON without it, or a non-JSON string, shows the fixed text.
	 */
	public static void showErrorDialog(Context act,String s){
		Log.v("MyDebug","JSONERR: " + s);
		MessageDialog dl = new MessageDialog(act);
		dl.show();
		try {
			JSONObject obj = new JSONObject(s).optJSONObject("error");
			if(obj!=null){
				// optString gives an empty string when message is missing, so the dialog can end
				// up showing blank text.
				dl.setText(obj.optString("message"));
			}else
				dl.setText("Không thể kết nối tới server");
			
		} catch (JSONException e) {
			e.printStackTrace();
			dl.setText("Không thể kết nối tới server");
		}
		
		
	}

	public static void SHARE(Activity act, Bitmap b)
	{
		 Uri imageUri = null;
		try {
			// The PNG always goes to the same cache file name, so each share overwrites the
			// previous image.
			File f = new File(act.getCacheDir(),"image.png");
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			    imageUri = FileProvider.getUriForFile(act, "com.veltafen.fengshuicompass.provider", f);
			} else {
				imageUri = Uri.fromFile(f);
			}
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			if (imageUri != null) {
	            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
	            shareIntent.setType("image/png");
	        }
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "LA BÀN VIỆT");
			// setPackage limits the intent to this app's own activities. If none of them handles
			// ACTION_SEND, startActivity throws ActivityNotFoundException, and the catch below
			// opens the system chooser without that limit and adds a subject.
			shareIntent.setPackage(act.getPackageName());
			act.startActivity(shareIntent);
        }
        catch (IOException e) {
			// If writing the image fails, sharing is skipped and nothing is shown to the user.
			e.printStackTrace();
		}
		catch (ActivityNotFoundException e) 
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			if (imageUri != null) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.setType("image/png");
			}
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "LA BÀN VIỆT");
	        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "LA BÀN VIỆT");
	        act.startActivity(Intent.createChooser(shareIntent, "Share with friends"));
		}
	}
}
