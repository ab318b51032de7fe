// Stand-in for ActiveAndroid's query.Select (library not served): new Select() or
// new Select("col", ...) then .from(Model class) starts a query.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private final String[] columns;

    public Select(String... columns) {
        this.columns = columns.length == 0 ? null : columns;
    }

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, columns);
    }
}
