// Stand-in for LocalizationActivity's LocalizationActivity (library not served): an
// AppCompatActivity that keeps the chosen language in SharedPreferences, applies it to the
// resources' configuration when created, and recreates the screen when it changes.
package com.akexorcist.localizationactivity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization", KEY = "language";
    private static String defaultLanguage = Locale.getDefault().getLanguage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyLanguage();
        super.onCreate(savedInstanceState);
    }

    /** The language used while none has been chosen; call before super.onCreate. */
    public void setDefaultLanguage(String language) {
        defaultLanguage = language;
    }

    /** The chosen language code, or the default one. */
    public String getLanguage() {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY, defaultLanguage);
    }

    /** Keeps the language, applies it and recreates this screen in it. */
    public void setLanguage(String language) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY, language).commit();
        applyLanguage();
        recreate();
    }

    @SuppressWarnings("deprecation")
    private void applyLanguage() {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        for (Resources r : new Resources[]{getApplicationContext().getResources(), getResources()}) {
            Configuration c = new Configuration(r.getConfiguration());
            c.setLocale(locale);
            r.updateConfiguration(c, r.getDisplayMetrics());
        }
    }
}
