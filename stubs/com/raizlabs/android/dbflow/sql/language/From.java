// Stands in for DBFlow, which is not served here: a statement on one model's table, with an
// optional condition whose value is always bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final String statement;
    private final Class<T> table;
    private Operator<?> condition;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    /**
     * Keeps one condition, replacing any earlier one, and returns this From; DBFlow's where takes
     * several conditions and returns a Where.
     */
    public From<T> where(Operator<?> condition) {
        this.condition = condition;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = database().rawQuery(sql(), arguments())) {
            while (cursor.moveToNext()) {
                models.add(adapter.load(cursor));
            }
        }
        return models;
    }

    public void execute() {
        database().execSQL(sql(), arguments());
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(table);
    }

    private String sql() {
        String sql = statement + " FROM " + table.getSimpleName();
        return condition == null ? sql : sql + " WHERE " + condition.column + " = ?";
    }

    private String[] arguments() {
        return condition == null ? new String[0] : new String[]{String.valueOf(condition.value)};
    }
}
