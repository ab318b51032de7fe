/*
 * Keeps the user's details and purchase flag in memory, loaded once from the app's private
 * SharedPreferences file, named after the package, when the object is built. Fields are edited
 * directly and written back by one of three save methods, each storing only its own group of keys
 * with a blocking commit. orderID, tPurApp, tEndApp, noteKey and dateCheck are read here but
 * written by none of these methods.
 */
package models;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltafen.fengshuicompass.App;

public class User {
    public String fullname;
    public String tel;
    public String token;
    public Context context;
    public int type;
    public int version;         // phiên bản app
    public String numPhone;
    public String noteKey;
    public String codekey;
    public String dateCheck;    // ngày check
    public String dateCode; // ngày nhận code

    public App app;
    public int userID;

    public String orderID;
    public String tPurApp; // ngày mua app
    public String tEndApp;

    /**
     * Set in load, which the constructor calls, so every save method can use it.
     */
    private SharedPreferences pref = null;
    private boolean isPurchase;

    public User(App app) {
        this.app = app;
        load();
    }

    private void load() {
        // Missing keys fall back to the defaults given, e.g. userID 0 and isPurchase false on a
        // first run.
        pref = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        token = pref.getString("token", null);

        orderID = pref.getString("orderID", "");
        tPurApp = pref.getString("tPurApp", "");
        tEndApp = pref.getString("tEndApp", "");

        // Key names differ from field names here: codekey is stored under code and numPhone under
        // numberPhone.
        codekey = pref.getString("code", "");
        numPhone = pref.getString("numberPhone", "");
        noteKey = pref.getString("noteKey", "");
        userID = pref.getInt("userID", 0);
        dateCheck = pref.getString("dateCheck", "");
        fullname = pref.getString("fullname", null);
        tel = pref.getString("tel", null);
        isPurchase = pref.getBoolean("isPurchase", false);
        version = pref.getInt("version", 0);
    }

    /**
     * Writes only version; commit waits until the write is done.
     */
    public void save() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("version", version);
        editor.commit();
    }

    public void saveInfoUse() {
        // pref info use
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("code", codekey);
        editor.putString("numberPhone", numPhone);
        editor.putInt("userID", userID);
        editor.putString("fullname", fullname);
        editor.putString("tel", tel);
        editor.putString("token", token);
        editor.commit();
    }

    public void saveInfoPurchase()
    {
        SharedPreferences.Editor editor = pref.edit();
        // Stores only the in-memory flag, so setIsPurchase must run first for a change to be kept.
        editor.putBoolean("isPurchase", isPurchase);
        editor.commit();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(boolean isPurchase) {
        // Changes memory only; saveInfoPurchase persists it.
        this.isPurchase = isPurchase;
    }
}
