// Stands in for DBFlow, which is not served here: opens each @Database class as an SQLite file and
// runs its migration scripts, assets/migrations/<name>/<version>.sql, when it is created or upgraded.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, SQLiteDatabase> databases = new HashMap<>();

    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        databases.clear();
    }

    /**
     * Returns the raw SQLiteDatabase, opened lazily on first call and cached per class; DBFlow's
     * getDatabase returns a DatabaseDefinition instead.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> databaseClass) {
        SQLiteDatabase db = databases.get(databaseClass);
        if (db == null) {
            Database definition = databaseClass.getAnnotation(Database.class);
            db = new Helper(definition.name(), definition.version()).getWritableDatabase();
            databases.put(databaseClass, db);
        }
        return db;
    }

    public static SQLiteDatabase getDatabaseForTable(Class<?> table) {
        return getDatabase(table.getAnnotation(Table.class).database());
    }

    /**
     * A new reflective adapter on each call, unlike DBFlow's generated ones.
     */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return new ModelAdapter<>(table);
    }

    private static class Helper extends SQLiteOpenHelper {
        private final String name;
        private final int version;

        Helper(String name, int version) {
            super(context, name + ".db", null, version);
            this.name = name;
            this.version = version;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            onUpgrade(db, 0, version);
        }

        /** Runs, in version order, each script whose version is above oldVersion and at most newVersion. */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (int step = oldVersion + 1; step <= newVersion; step++) {
                String script = "migrations/" + name + "/" + step + ".sql";
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open(script), StandardCharsets.UTF_8))) {
                    StringBuilder statement = new StringBuilder();
                    for (String line; (line = reader.readLine()) != null; ) {
                        statement.append(line).append('\n');
                        if (line.trim().endsWith(";")) {
                            db.execSQL(statement.toString());
                            statement.setLength(0);
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot run " + script, e);
                }
            }
        }
    }
}
