package com.brivilio.salsapractice.db;

import D.d;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l0.g_2;
import l0.o_2;

import o0.a_2;

import p0.h;

import persistence.OpenHelperCallback;
import persistence.RoutineDao;
import persistence.SchemaMigration;

@SuppressWarnings("deprecation")
public final class SalsaPracticeDatabase_Impl extends SalsaPracticeDatabase {
  public volatile RoutineDao _routineDao;

  @Override
  public final a_2 createOpenHelper(final g_2 config) {
    final OpenHelperCallback _callbackDelegate = new OpenHelperCallback(0, this);
    final d _openCallback = new d();
    _openCallback.a_3 = 2;
    _openCallback.b = config;
    _openCallback.c = _callbackDelegate;
    // Build the open helper from the configuration's context and name.
    final Context _context = config.a;
    final String _name = config.b;
    return new h(_context, _name, _openCallback);
  }

  @Override
  public final o_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the "routines" table is tracked. There are no shadow tables or views, so both maps are
    // empty.
    return new o_2(this, _shadowTablesMap, _viewTables, "routines");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RoutineDao is registered with an empty converter list, so it needs no type converters.
    _typeConvertersMap.put(RoutineDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<?>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    // No specs are required. A new empty set is returned on every call.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Object> getAutoMigrations(final LinkedHashMap autoMigrationSpecsMap) {
    final List<Object> _autoMigrations = new ArrayList<Object>();
    // The same single SchemaMigration is always returned, and the passed spec map is ignored.
    _autoMigrations.add(new SchemaMigration());
    return _autoMigrations;
  }

  @Override
  public final RoutineDao routineDao() {
    // Double-checked lazy creation yields at most one RoutineDao per database. The volatile field
    // lets other threads see it fully built.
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
}
