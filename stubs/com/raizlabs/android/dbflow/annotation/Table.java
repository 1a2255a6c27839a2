// Stands in for DBFlow, which is not served here: marks a model whose table, named after the
// class, lives in the given database.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<?> database();
}
