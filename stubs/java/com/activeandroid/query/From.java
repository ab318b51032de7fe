// Stand-in for ActiveAndroid's query.From (library not served): where(clause, args...) (chained
// clauses are joined with AND, args are bound as SQL parameters), orderBy, and
// execute() / executeSingle() returning models filled from the rows.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final String[] columns;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    /**
     * Only executeSingle sets this; the stub has no public limit(), offset() or join(), which the
     * library's From offers.
     */
    private String limit;

    From(Class<T> type, String[] columns) {
        this.type = type;
        this.columns = columns;
    }

    public From<T> where(String clause, Object... values) {
        addWhere(where, args, clause, values);
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public List<T> execute() {
        List<T> out = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().query("\"" + table(type) + "\"", columns,
                where.length() == 0 ? null : where.toString(), args.toArray(new String[0]),
                null, null, orderBy, limit)) {
            while (c.moveToNext()) out.add(Model.load(type, c));
        }
        return out;
    }

    public T executeSingle() {
        limit = "1";
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static void addWhere(StringBuilder where, List<String> args, String clause, Object... values) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        for (Object v : values) {
            args.add(v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
        }
    }
}
