/*
 * Gives the list DAOs a shared insertAll and deleteAll. A subclass passes in three things: the
 * database, an insertion adapter that holds the insert SQL and binds one entity, and a table name
 * from which the delete statement is built. insertAll hands the whole list to the adapter inside
 * one transaction. deleteAll borrows the shared delete statement, runs it in a transaction and
 * hands it back.
 */
package com.norrimex.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * The insertAll and deleteAll calls that the list DAOs share, in the form Room generates: each
 * runs in a transaction, and rows go in through the DAO's insertion adapter.
 */
abstract class TableDaoImpl<T> {
    /**
     * Package-visible so that subclasses can run their own queries on it, as
     * TestimonialDaoImpl.get does.
     */
    final RoomDatabase db;
    private final EntityInsertionAdapter<T> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    TableDaoImpl(RoomDatabase db, EntityInsertionAdapter<T> insertionAdapter, String table) {
        this.db = db;
        this.insertionAdapter = insertionAdapter;
        // The DELETE text is fixed per DAO from the table name. SharedSQLiteStatement compiles it
        // once and reuses it between calls.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM " + table;
            }
        };
    }

    public void insertAll(List<T> rows) {
        db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any row's insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        db.beginTransaction();
        try {
            insertionAdapter.insert(rows);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally. It
        // goes back to the pool even when beginTransaction or the delete throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            deleteAllStatement.release(statement);
        }
    }
}
