// Stand-in for ActiveAndroid's Model, which no package registry serves: saves the @Column fields of
// a @Table class to its SQLite table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts a new object; updates by Id an object that came from a query or was saved before.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                // Every @Column field is cast to String here, unlike ActiveAndroid, which also
                // stores numbers, booleans, dates and related models.
                values.put(field.getName(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = tableName(getClass());
        if (mId == null) {
            mId = Application.getDatabase(getClass()).insert(table, null, values);
        } else {
            Application.getDatabase(getClass()).update(table, values, "Id=?", new String[]{mId.toString()});
        }
    }

    public static String tableName(Class<?> model) {
        return model.getAnnotation(Table.class).name();
    }

    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Builds one object of the model from the cursor's current row.
     */
    public static <T extends Model> T load(Class<T> model, Cursor cursor) {
        try {
            T item = model.newInstance();
            ((Model) item).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(model)) {
                field.set(item, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
