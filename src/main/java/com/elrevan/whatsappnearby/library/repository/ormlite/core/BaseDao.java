/*
 * Provides the persistence operations shared by every DAO in this package, each wrapping an
 * ORMLite call in a Callable. The callable runs through execute, which completes it on the calling
 * thread. A caller's future is therefore already done when returned, and an SQLException is held
 * inside the future instead of being thrown. getDao resolves the ORMLite Dao from the helper and
 * entity class on every call.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite.core;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.j256.ormlite.dao.Dao;
import com.octo.android.robospice.persistence.ormlite.RoboSpiceDatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseDao<T, ID> {
    protected RoboSpiceDatabaseHelper helper;
    protected Class<T> entityClass;

    public BaseDao(RoboSpiceDatabaseHelper helper, Class<T> entityClass) {
        this.entityClass = entityClass;
        this.helper = helper;
    }

    protected <T> ListenableFuture<T> execute(Callable<T> callable) {
        // A fresh direct executor service runs the task inside submit on the current thread. The
        // returned future already holds either the result or the thrown exception.
        return MoreExecutors.newDirectExecutorService().submit(callable);
    }

    public Dao<T, ID> getDao() throws SQLException {
        return helper.getDao(entityClass);
    }

    public ListenableFuture<T> save(final T item) {
        return execute(new Callable<T>() {
            @Override
            public T call() throws SQLException {
                // createOrUpdate inserts the item when no row has its identifier and updates that
                // row otherwise. The same item object is then returned.
                getDao().createOrUpdate(item);
                return item;
            }
        });
    }

    public ListenableFuture<Collection<T>> saveAll(final Collection<T> items) {
        return execute(new Callable<Collection<T>>() {
            @Override
            public Collection<T> call() throws Exception {
                // callBatchTasks runs every createOrUpdate as one batch task. An empty collection
                // writes nothing and is returned unchanged; saveList does the same for a List.
                return getDao().callBatchTasks(new Callable<Collection<T>>() {
                    @Override
                    public Collection<T> call() throws Exception {
                        for (T item : items) {
                            getDao().createOrUpdate(item);
                        }
                        return items;
                    }
                });
            }
        });
    }

    public ListenableFuture<List<T>> saveList(final List<T> items) {
        return execute(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                return getDao().callBatchTasks(new Callable<List<T>>() {
                    @Override
                    public List<T> call() throws Exception {
                        for (T item : items) {
                            getDao().createOrUpdate(item);
                        }
                        return items;
                    }
                });
            }
        });
    }

    public ListenableFuture<Void> delete(final T entity) {
        return execute(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDao().delete(entity);
                return null;
            }
        });
    }

    public ListenableFuture<List<T>> findAll() {
        return execute(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                return getDao().queryForAll();
            }
        });
    }

    public ListenableFuture<T> findById(final ID id) {
        return execute(new Callable<T>() {
            @Override
            public T call() throws SQLException {
                // queryForId returns null when no row has this identifier, so the future then
                // completes with null.
                return getDao().queryForId(id);
            }
        });
    }
}
