// Stand-in for ActiveAndroid's query.Delete (library not served): new Delete().from(Model class)
// [.where(clause, args...)].execute() deletes the matching rows.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.List;

public final class Delete {
    private Class<?> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /**
     * The library's from() returns a From, but this one returns the Delete itself.
     */
    public Delete from(Class<?> type) {
        this.type = type;
        return this;
    }

    public Delete where(String clause, Object... values) {
        From.addWhere(where, args, clause, values);
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().delete("\"" + From.table(type) + "\"",
                where.length() == 0 ? null : where.toString(), args.toArray(new String[0]));
    }
}
