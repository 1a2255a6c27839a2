/*
 * Lets queries filter fav rows by id, as in fav_Table.id.eq(chapterId).
 */
package sprint.running.training.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the fav table that queries name.
 */
public final class fav_Table {
    public static final Property<Integer> id = new Property<>("id");
}
