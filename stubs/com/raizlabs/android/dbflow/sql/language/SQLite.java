// Stands in for DBFlow, which is not served here: starts the SELECT and DELETE statements.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    /**
     * Always SELECT *; DBFlow's select also takes columns.
     */
    public static Select select() {
        return new Select();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", table);
    }

    public static class Select {
        public <T> From<T> from(Class<T> table) {
            return new From<>("SELECT *", table);
        }
    }
}
