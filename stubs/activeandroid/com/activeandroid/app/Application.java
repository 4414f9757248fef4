// Stand-in for ActiveAndroid's Application, which no package registry serves: opens the app's
// SQLite database when the application is created.
package com.activeandroid.app;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class Application extends android.app.Application {
    private static SQLiteDatabase database;
    private static final Set<String> tables = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        database = openOrCreateDatabase("Application.db", MODE_PRIVATE, null);
        tables.clear();
    }

    /**
     * The open database, with the model's table created on first use: an Id key and a TEXT column
     * for each @Column field.
     */
    public static SQLiteDatabase getDatabase(Class<?> model) {
        String table = com.activeandroid.Model.tableName(model);
        // Tables are made on first use, not at start as in ActiveAndroid.
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (java.lang.reflect.Field field : com.activeandroid.Model.columns(model)) {
                sql.append(", ").append(field.getName()).append(" TEXT");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }
}
