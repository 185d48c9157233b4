/*
 * Maps the sliderPhotos table to SliderEntity objects. The constructor gives the superclass an
 * INSERT OR REPLACE adapter and the table name; bind fills six placeholders from an entity. get
 * reads all rows, finds columns by name and builds one SliderEntity per row, then closes the
 * cursor and releases the pooled query.
 */
package com.norrimex.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrimex.db.entities.SliderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * SliderPhotoDao written by hand in the form Room generates, for AppDatabase_Impl. Values are bound
 * as parameters.
 */
public final class SliderPhotoDaoImpl extends TableDaoImpl<SliderEntity> implements SliderPhotoDao {
    public SliderPhotoDaoImpl(RoomDatabase db) {
        super(db, new EntityInsertionAdapter<SliderEntity>(db) {
            @Override
            protected String createQuery() {
                // Indexes follow this list: 1 school_id, 2 id, 3 title, 4 description, 5 image, 6
                // status.
                return "INSERT OR REPLACE INTO `sliderPhotos` (`school_id`,`id`,`title`,`description`,`image`,`status`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SliderEntity entity) {
                statement.bindLong(1, entity.getSchoolId());
                statement.bindLong(2, entity.getId());
                statement.bindString(3, entity.getTitle());
                // description is the only value given a null check; bindString rejects null, so a
                // missing one is bound as SQL NULL.
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                statement.bindString(5, entity.getImage());
                // The int status is bound with bindLong, which widens it.
                statement.bindLong(6, entity.getStatus());
            }
        }, "sliderPhotos");
    }

    @Override
    public List<SliderEntity> get() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sliderPhotos", 0);
        db.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int schoolId = CursorUtil.getColumnIndexOrThrow(cursor, "school_id");
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int image = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Sized from the row count; an empty table gives an empty list.
            List<SliderEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new SliderEntity(cursor.getLong(schoolId), cursor.getLong(id), cursor.getString(title),
                        cursor.isNull(description) ? null : cursor.getString(description), cursor.getString(image),
                        cursor.getInt(status)));
            }
            return result;
        } finally {
            // Runs whether reading succeeds or throws.
            cursor.close();
            query.release();
        }
    }
}
