/*
 * Upgrades a version-1 database by adding a nullable description column. Existing routines keep
 * their rows and read back with no description.
 */
package persistence;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** The auto migration from schema version 1 to 2, which gave routines a description. */
public final class SchemaMigration extends Migration {

    public SchemaMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE routines ADD COLUMN description TEXT");
    }
}
