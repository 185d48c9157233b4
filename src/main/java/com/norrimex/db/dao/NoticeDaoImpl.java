/*
 * Maps the notices table to Notice objects. The constructor passes the superclass an INSERT OR
 * REPLACE adapter and the table name; bind fills the seven placeholders from a Notice, school_id
 * first. get selects all rows, reads each column by name and builds a Notice per row, closing the
 * cursor and releasing the pooled query in finally.
 */
package com.norrimex.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrimex.db.entities.Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * NoticeDao written by hand in the form Room generates, for AppDatabase_Impl. Values are bound
 * as parameters.
 */
public final class NoticeDaoImpl extends TableDaoImpl<Notice> implements NoticeDao {
    public NoticeDaoImpl(RoomDatabase db) {
        super(db, new EntityInsertionAdapter<Notice>(db) {
            @Override
            protected String createQuery() {
                // Placeholder order matches this list, from 1 for school_id to 7 for end_date, as
                // bind uses it.
                return "INSERT OR REPLACE INTO `notices` (`school_id`,`id`,`title`,`description`,`image`,`start_date`,`end_date`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Notice entity) {
                statement.bindLong(1, entity.getSchoolId());
                statement.bindLong(2, entity.getId());
                statement.bindString(3, entity.getTitle());
                statement.bindString(4, entity.getDescription());
                // Of the values bound here only image gets a null check; a null image is bound as
                // SQL NULL, since bindString rejects null.
                if (entity.getImage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImage());
                }
                statement.bindString(6, entity.getStartDate());
                statement.bindString(7, entity.getEndDate());
            }
        }, "notices");
    }

    @Override
    public List<Notice> get() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notices", 0);
        db.assertNotSuspendingTransaction();
        // Runs without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int schoolId = CursorUtil.getColumnIndexOrThrow(cursor, "school_id");
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int image = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int startDate = CursorUtil.getColumnIndexOrThrow(cursor, "start_date");
            int endDate = CursorUtil.getColumnIndexOrThrow(cursor, "end_date");
            // Sized from the row count; no rows give an empty list.
            List<Notice> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the Notice constructor order, school_id then id, matching the
                // column indexes found above.
                result.add(new Notice(cursor.getLong(schoolId), cursor.getLong(id), cursor.getString(title),
                        cursor.getString(description), cursor.isNull(image) ? null : cursor.getString(image),
                        cursor.getString(startDate), cursor.getString(endDate)));
            }
            return result;
        } finally {
            // Runs on success and on error, so the cursor is closed and the query goes back to
            // Room's pool; the query must not be used after release.
            cursor.close();
            query.release();
        }
    }
}
