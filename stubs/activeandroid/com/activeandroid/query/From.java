// Stand-in for ActiveAndroid's From, which no package registry serves: the table, the where clause
// with its arguments bound as parameters, and the run of a Select or Delete.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.app.Application;

import java.util.ArrayList;
import java.util.List;

public class From {
    private final Class<? extends Model> model;
    private final boolean delete;
    private String where;
    private String[] arguments;

    From(Class<? extends Model> model, boolean delete) {
        this.model = model;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = args[i] == null ? null : args[i].toString();
        }
        return this;
    }

    /**
     * A Select gives every matching row in Id order; a Delete removes them and gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase database = Application.getDatabase(model);
        if (delete) {
            database.delete(Model.tableName(model), where, arguments);
            return null;
        }
        List<T> rows = new ArrayList<>();
        // Always ordered by Id; ActiveAndroid has orderBy and otherwise sets no order.
        Cursor cursor = database.query(Model.tableName(model), null, where, arguments, null, null, "Id");
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(model, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
