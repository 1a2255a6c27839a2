// Stands in for DBFlow, which is not served here: the condition "column = value".
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {
    final String column;
    final T value;

    /**
     * Equality only, unlike DBFlow's Operator.
     */
    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }
}
