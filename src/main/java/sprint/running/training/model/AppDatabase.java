/*
 * Declares the database, by name and schema version, that both @Table models point to.
 */
package sprint.running.training.model;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's database; its tables and chapters come from assets/migrations/AppDatabase/1.sql.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "AppDatabase";
    /**
     * Raising this runs the newer numbered migration scripts on installs that hold an older
     * version.
     */
    public static final int VERSION = 1;
}
