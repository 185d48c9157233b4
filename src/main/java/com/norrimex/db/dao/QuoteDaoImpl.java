/*
 * Stores quotes and reads back the newest. insert runs the adapter's INSERT OR REPLACE inside a
 * transaction; get runs a one-row query and turns it into a Quote, or null. Both go straight to
 * the RoomDatabase given to the constructor.
 */
package com.norrimex.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrimex.db.entities.Quote;

/**
 * QuoteDao written by hand in the form Room generates, for AppDatabase_Impl. Values are bound
 * as parameters.
 */
public final class QuoteDaoImpl implements QuoteDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Quote> insertionAdapter;

    public QuoteDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<Quote>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `quotes` (`author`,`description`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Quote entity) {
                // Index 1 is author and 2 is description, matching the column list.
                statement.bindString(1, entity.getAuthor());
                statement.bindString(2, entity.getDescription());
            }
        };
    }

    @Override
    public Quote get() {
        // A replaced row is deleted and inserted again, so the highest rowid is the last save.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM quotes ORDER BY rowid DESC LIMIT 1", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int author = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // moveToFirst is false on an empty table, which gives null.
            if (cursor.moveToFirst()) {
                return new Quote(cursor.getString(author), cursor.getString(description));
            }
            return null;
        } finally {
            // Closes the cursor and returns the query to Room's pool on every path, including the
            // early return.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(Quote quote) {
        db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(quote);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
