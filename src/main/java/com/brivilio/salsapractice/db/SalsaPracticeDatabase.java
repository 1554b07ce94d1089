package com.brivilio.salsapractice.db;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.room.DatabaseConfiguration;
import androidx.room.DelegatingOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.TransactionExecutor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import persistence.RoutineDao;

import workers.WorkerPool;

/**
 * Subclasses supply the invalidation tracker, the open helper and the DAO.
 */
public abstract class SalsaPracticeDatabase extends RoomDatabase {
    public static volatile SalsaPracticeDatabase instance;
    public static final WorkerPool workerPool = new WorkerPool(2);
    public volatile SupportSQLiteDatabase database;
    public Executor internalQueryExecutor;
    public TransactionExecutor transactionExecutor;
    public boolean allowMainThreadQueries;
    public List callbacks;
    public final LinkedHashMap autoMigrationSpecs = new LinkedHashMap<>();
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransaction = new ThreadLocal<>();
    public final Map sharedMap;
    public final LinkedHashMap typeConverters;

    public SalsaPracticeDatabase() {
        // sharedMap is synchronized for use across threads, while typeConverters is a plain map.
        sharedMap = Collections.synchronizedMap(new LinkedHashMap<>());
        typeConverters = new LinkedHashMap<>();
    }

    // Walks the chain of delegating helpers until one of the requested type is found.
    public static Object unwrapOpenHelper(Class type, SupportSQLiteOpenHelper helper) {
        // Returns null if the chain of delegating wrappers ends without reaching an instance of the
        // requested type.
        if (type.isInstance(helper)) {
            return helper;
        }
        return helper instanceof DelegatingOpenHelper ? unwrapOpenHelper(type, ((DelegatingOpenHelper) helper).getDelegate()) : null;
    }

    public final void assertNotMainThread() {
        // The check is skipped only when main-thread queries were explicitly allowed.
        if (allowMainThreadQueries) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public List getAutoMigrations(Map autoMigrationSpecs) {
        return Collections.emptyList();
    }

    public Set getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    public Map getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    public final void endTransaction() {
        getOpenHelper().getWritableDatabase().endTransaction();
        // Once no transaction is open any more, schedule the tracker's refresh at most once.
        if (!getOpenHelper().getWritableDatabase().inTransaction()) {
            InvalidationTracker tracker = getInvalidationTracker();
            // Only the caller that flips the flag from false to true queues the refresh. While the
            // flag stays true, later calls queue nothing.
            if (tracker.getPendingRefresh().compareAndSet(false, true)) {
                Executor executor = getQueryExecutor();
                executor.execute(tracker.refreshRunnable);
            }
        }
    }

    public final Cursor query(SupportSQLiteQuery sqlQuery, CancellationSignal signal) {
        assertNotMainThread();
        // The query is rejected when no transaction is open on the helper but this thread still
        // holds a suspending-transaction marker.
        if (!getOpenHelper().getWritableDatabase().inTransaction() && suspendingTransaction.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
        // A null signal selects the overload that cannot be cancelled.
        return signal != null ? getOpenHelper().getWritableDatabase().query(sqlQuery, signal) : getOpenHelper().getWritableDatabase().query(sqlQuery);
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    /** Called by the open helper's delegate once the database is open, as Room's own code does. */
    public final void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public abstract RoutineDao routineDao();
}
