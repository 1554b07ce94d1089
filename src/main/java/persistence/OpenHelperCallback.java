/*
 * Tells Room's open helper how to create and drop the routines schema. It also passes each opened
 * database to SalsaPracticeDatabase. onValidateSchema always reports success, so no check of the
 * existing columns is made.
 */
package persistence;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.brivilio.salsapractice.db.SalsaPracticeDatabase;

/** The open helper's delegate: creates the routines table of schema version 2 and wires the open database. */
public final class OpenHelperCallback extends RoomOpenHelper.Delegate {

    public static final int VERSION = 2;

    public final SalsaPracticeDatabase database;

    /** kind: which of the merged delegates this is; the routines database has only the one, 0. */
    public OpenHelperCallback(int kind, SalsaPracticeDatabase database) {
        super(VERSION);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps the call harmless on a file that already has the table. The
        // combinations column holds names joined by newlines, as RoutineDao writes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS routines (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "name TEXT NOT NULL, description TEXT, combinations TEXT NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS routines");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Hands the opened database to SalsaPracticeDatabase.onOpened on every open.
        database.onOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
