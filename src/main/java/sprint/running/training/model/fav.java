package sprint.running.training.model;

import com.raizlabs.android.dbflow.annotation.Table;

/**
 * A chapter the user marked as a favorite, stored in its own table.
 */
@Table(database = AppDatabase.class)
public class fav extends data {
}
