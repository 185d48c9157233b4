/*
 * Maps the photos table to Photo objects. The constructor hands the superclass an insertion
 * adapter, whose INSERT OR REPLACE statement gets each Photo's fields bound in column order,
 * together with the table name. getAll runs a plain SELECT, finds each column by name and builds
 * one Photo per row, closing the cursor and releasing the pooled query however it ends.
 */
package com.norrimex.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrimex.db.entities.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * HomePhotoDao written by hand in the form Room generates, for AppDatabase_Impl. Values are bound
 * as parameters.
 */
public final class HomePhotoDaoImpl extends TableDaoImpl<Photo> implements HomePhotoDao {
    public HomePhotoDaoImpl(RoomDatabase db) {
        super(db, new EntityInsertionAdapter<Photo>(db) {
            @Override
            protected String createQuery() {
                // Placeholders follow this column list, so bind must use index 1 for id through 6
                // for status.
                return "INSERT OR REPLACE INTO `photos` (`id`,`title`,`description`,`image`,`url`,`status`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Photo entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getTitle());
                // bindString does not accept null, so a missing description or url is bound as SQL
                // NULL instead.
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                statement.bindString(4, entity.getImage());
                if (entity.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUrl());
                }
                statement.bindLong(6, entity.getStatus());
            }
        }, "photos");
    }

    @Override
    public List<Photo> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM photos", 0);
        db.assertNotSuspendingTransaction();
        // false asks for no copy of the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Columns are found by name, so the table's column order does not matter; a missing
            // column throws.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int image = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Sized from the row count; an empty table yields an empty list.
            List<Photo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Photo(cursor.getLong(id), cursor.getString(title),
                        cursor.isNull(description) ? null : cursor.getString(description), cursor.getString(image),
                        cursor.isNull(url) ? null : cursor.getString(url), cursor.getInt(status)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
