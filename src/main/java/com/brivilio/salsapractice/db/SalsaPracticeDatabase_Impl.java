/*
 * Supplies the concrete Room setup for the routines database. createOpenHelper wraps an
 * OpenHelperCallback in a RoomOpenHelper and hands it to the configured SQLite helper factory, and
 * createInvalidationTracker watches the single routines table. The remaining overrides report one
 * migration, no auto-migration specs and no type converters for RoutineDao. They also hand out one
 * lazily built RoutineDao shared by all callers, and empty the table inside a transaction.
 */
package com.brivilio.salsapractice.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.OpenHelperCallback;
import persistence.RoutineDao;
import persistence.SchemaMigration;

@SuppressWarnings("deprecation")
public final class SalsaPracticeDatabase_Impl extends SalsaPracticeDatabase {
  public volatile RoutineDao _routineDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final OpenHelperCallback _callbackDelegate = new OpenHelperCallback(0, this);
    // RoomOpenHelper compares these two identity strings with the value stored in the database
    // file when it opens it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, _callbackDelegate, "salsapractice-2", "salsapractice-2");
    // The flag is copied here so that assertNotMainThread in the parent class follows the
    // configuration's choice.
    allowMainThreadQueries = config.allowMainThreadQueries;
    // Build the open helper from the configuration's context and name.
    final Context _context = config.context;
    final String _name = config.name;
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views registered, observers are told only about changes to
    // routines.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "routines");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoutineDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The specs map is ignored, and the returned list always holds exactly one SchemaMigration.
    _autoMigrations.add(new SchemaMigration());
    return _autoMigrations;
  }

  @Override
  public final RoutineDao routineDao() {
    // The volatile field lets this fast path skip the lock. The second null check inside the lock
    // keeps two racing threads from each building a RoutineDao.
    if (_routineDao != null) {
      return _routineDao;
    } else {
      synchronized(this) {
        if(_routineDao == null) {
          _routineDao = new RoutineDao(this);
        }
        return _routineDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    // The delete runs inside runInTransaction, so clearing the table commits or rolls back as one
    // unit.
    runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM routines"));
  }
}
