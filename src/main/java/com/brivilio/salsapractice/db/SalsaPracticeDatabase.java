package com.brivilio.salsapractice.db;

import B1.q_2;
import B1.r_2;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import g.p_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import l0.g_2;
import l0.h;
import l0.o_2;

import o0.a_2;

import p0.c_2;

import persistence.RoutineDao;

import workers.WorkerPool;

/**
 * Subclasses supply the invalidation tracker, the open helper and the DAO.
 */
public abstract class SalsaPracticeDatabase {
    public static volatile SalsaPracticeDatabase instance;
    public static final WorkerPool workerPool = new WorkerPool(2);
    public volatile c_2 database;
    public Executor internalQueryExecutor;
    public p_2 transactionExecutor;
    public a_2 internalOpenHelper;
    public boolean allowMainThreadQueries;
    public List callbacks;
    /**
     * This initializer calls an abstract method while the base constructor runs, before any
     * subclass fields are set, so implementations must not read their own fields.
     */
    public final o_2 invalidationTracker = createInvalidationTracker();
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
    public static Object unwrapOpenHelper(Class type, a_2 helper) {
        // Returns null if the chain of h wrappers ends without reaching an instance of the
        // requested type.
        if (type.isInstance(helper)) {
            return helper;
        }
        return helper instanceof h ? unwrapOpenHelper(type, ((h) helper).a()) : null;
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

    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return B1.p_2.b;
    }

    public final a_2 getOpenHelper() {
        return internalOpenHelper;
    }

    public Set getRequiredAutoMigrationSpecs() {
        return r_2.b;
    }

    public Map getRequiredTypeConverters() {
        return q_2.b;
    }

    public final void endTransaction() {
        getOpenHelper().i().h();
        // Once no transaction is open any more, schedule the tracker's refresh at most once.
        if (!getOpenHelper().i().l()) {
            o_2 tracker = invalidationTracker;
            // Only the caller that flips the flag from false to true queues tracker.m. While the
            // flag stays true, later calls queue nothing.
            if (tracker.f.compareAndSet(false, true)) {
                Executor executor = tracker.a_3.internalQueryExecutor;
                executor.execute(tracker.m);
            }
        }
    }

    public final Cursor query(o0.c_2 sqlQuery, CancellationSignal signal) {
        assertNotMainThread();
        // The query is rejected when no transaction is open on the helper but this thread still
        // holds a suspending-transaction marker.
        if (!getOpenHelper().i().l() && suspendingTransaction.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
        // A null signal selects the overload that cannot be cancelled.
        return signal != null ? getOpenHelper().i().q(sqlQuery, signal) : getOpenHelper().i().p(sqlQuery);
    }

    public abstract o_2 createInvalidationTracker();

    public abstract a_2 createOpenHelper(g_2 config);

    public abstract RoutineDao routineDao();
}
