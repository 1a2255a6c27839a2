// Stands in for DBFlow, which is not served here: a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {
    private final String column;

    public Property(String column) {
        this.column = column;
    }

    /**
     * Only eq; DBFlow's Property has more.
     */
    public Operator<T> eq(T value) {
        return new Operator<>(column, value);
    }
}
