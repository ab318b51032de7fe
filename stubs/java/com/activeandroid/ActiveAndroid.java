// Stand-in for ActiveAndroid (library not served): opens the SQLite database named by the
// manifest meta-data AA_DB_NAME / AA_DB_VERSION, creates the tables of the models listed in
// AA_MODELS and runs the plain SQL of assets/migrations/<n>.sql for each version it reaches.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

public final class ActiveAndroid {
    private static SQLiteDatabase db;
    private static boolean logging;

    private ActiveAndroid() {
    }

    public static void setLoggingEnabled(boolean enabled) {
        logging = enabled;
    }

    public static synchronized void initialize(final Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (meta == null) meta = new Bundle();
        // With no AA_MODELS entry this stub creates no tables; the library instead scans the app's
        // classes for Model subclasses.
        final String models = meta.getString("AA_MODELS", "");
        final int version = Math.max(1, meta.getInt("AA_DB_VERSION", 1));
        if (db != null) db.close();
        db = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME", "Application.db"), null, version) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                onUpgrade(d, 0, version);
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
                for (String m : models.split(",")) {
                    if (m.trim().isEmpty()) continue;
                    try {
                        exec(d, createSql(Class.forName(m.trim(), true, context.getClassLoader())));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
                for (int n = from + 1; n <= to; n++) migrate(context, d, n);
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return db;
    }

    private static void exec(SQLiteDatabase d, String sql) {
        if (logging) Log.v("ActiveAndroid", sql);
        d.execSQL(sql);
    }

    private static String createSql(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + t.name() + "\" (\""
                + t.id() + "\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : Model.columns(type)) {
            String col = f.getAnnotation(Column.class).name();
            if (col.equals(t.id())) continue;
            Class<?> c = f.getType();
            String sqlType = c == String.class ? "TEXT"
                    : c == float.class || c == double.class || c == Float.class || c == Double.class ? "REAL"
                    : c == byte[].class ? "BLOB" : "INTEGER";
            sb.append(", \"").append(col).append("\" ").append(sqlType);
        }
        return sb.append(")").toString();
    }

    /** Runs migrations/<n>.sql (statements end with ';' at the end of a line); a missing file is skipped. */
    private static void migrate(Context context, SQLiteDatabase d, int n) {
        String text;
        try (InputStream in = context.getAssets().open("migrations/" + n + ".sql")) {
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            text = s.hasNext() ? s.next() : "";
        } catch (IOException e) {
            return;
        }
        text = text.replaceAll("(?m)^\\s*--.*$", "");
        for (String stmt : text.split(";[ \\t]*\\r?(\\n|$)")) {
            if (!stmt.trim().isEmpty()) exec(d, stmt.trim());
        }
    }
}
