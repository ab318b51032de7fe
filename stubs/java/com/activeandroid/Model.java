// Stand-in for ActiveAndroid's Model (library not served): save() inserts a row, or replaces the
// row whose id is the model's id field (the @Column named like @Table.id, e.g. _id); a model
// saved with id 0 gets the new row id. delete() removes its row. Fields are read and written by
// reflection from the @Column fields.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    /**
     * Returns nothing, while the library's save() returns the row id as a Long; here a new id is
     * written back into the model's id field instead.
     */
    public final void save() {
        Table t = getClass().getAnnotation(Table.class);
        ContentValues cv = new ContentValues();
        Field idField = null;
        try {
            for (Field f : columns(getClass())) {
                String col = f.getAnnotation(Column.class).name();
                Object v = f.get(this);
                if (col.equals(t.id())) {
                    idField = f;
                    if (v == null || ((Number) v).longValue() == 0) continue;
                }
                if (v == null) cv.putNull(col);
                else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
                else if (v instanceof byte[]) cv.put(col, (byte[]) v);
                else if (v instanceof Float || v instanceof Double) cv.put(col, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(col, ((Number) v).longValue());
                else cv.put(col, v.toString());
            }
            // The library updates a row that already exists in place, but CONFLICT_REPLACE deletes
            // the row and inserts it again, so table columns without a field go back to their
            // defaults.
            long row = ActiveAndroid.getDatabase().insertWithOnConflict("\"" + t.name() + "\"", null, cv,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (idField != null && !cv.containsKey(t.id()) && row != -1) setValue(idField, row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void delete() {
        Table t = getClass().getAnnotation(Table.class);
        for (Field f : columns(getClass())) {
            if (f.getAnnotation(Column.class).name().equals(t.id())) {
                try {
                    ActiveAndroid.getDatabase().delete("\"" + t.name() + "\"", "\"" + t.id() + "\"=?",
                            new String[]{String.valueOf(f.get(this))});
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The @Column fields of a model class and its model superclasses. */
    public static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** Builds a model of the given class from the cursor's current row (columns it lacks stay unset). */
    public static <T> T load(Class<T> type, Cursor c) {
        try {
            T m = type.getDeclaredConstructor().newInstance();
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i < 0) continue;
                ((Model) m).setValue(f, c.isNull(i) ? null
                        : c.getType(i) == Cursor.FIELD_TYPE_BLOB ? c.getBlob(i)
                        : f.getType() == String.class ? c.getString(i)
                        : c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? (Object) c.getDouble(i) : (Object) c.getLong(i));
            }
            return m;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setValue(Field f, Object v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (v == null) {
            if (!t.isPrimitive()) f.set(this, null);
        } else if (t == String.class || t == byte[].class) {
            f.set(this, t == String.class ? v.toString() : v);
        } else {
            Number n = v instanceof Number ? (Number) v : Double.valueOf(v.toString());
            if (t == int.class || t == Integer.class) f.set(this, n.intValue());
            else if (t == long.class || t == Long.class) f.set(this, n.longValue());
            else if (t == short.class || t == Short.class) f.set(this, n.shortValue());
            else if (t == float.class || t == Float.class) f.set(this, n.floatValue());
            else if (t == double.class || t == Double.class) f.set(this, n.doubleValue());
            else if (t == boolean.class || t == Boolean.class) f.set(this, n.longValue() != 0);
        }
    }
}
