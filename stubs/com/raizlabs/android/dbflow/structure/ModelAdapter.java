// Stands in for DBFlow, which is not served here: copies a model's fields, its own and its
// superclasses', to and from the columns of the same names in the table named after its class.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ModelAdapter<T> {
    private final Class<T> table;
    private final List<Field> columns;

    public ModelAdapter(Class<T> table) {
        this.table = table;
        this.columns = columns(table);
    }

    public long insert(T model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(model);
                // Handles only Integer and String values, and any other field type fails the
                // String cast, whereas DBFlow's generated adapter binds each column by its
                // declared type.
                if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return FlowManager.getDatabaseForTable(table).insert(table.getSimpleName(), null, values);
    }

    public T load(Cursor cursor) {
        try {
            T model = table.getDeclaredConstructor().newInstance();
            for (Field field : columns) {
                int column = cursor.getColumnIndexOrThrow(field.getName());
                field.set(model, field.getType() == int.class ? cursor.getInt(column) : cursor.getString(column));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = table; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
