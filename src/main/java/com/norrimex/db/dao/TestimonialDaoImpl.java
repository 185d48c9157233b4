/*
 * Reads and writes the testimonials table for TestimonialDao. insertAll and deleteAll come from
 * TableDaoImpl, fed by an insertion adapter whose bind step maps one Testimonial onto the seven
 * placeholders. get reads every row back through a cursor. The column list in the INSERT, the bind
 * indexes and the name lookups in get must all name the same columns as the Testimonial entity.
 */
package com.norrimex.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrimex.db.entities.Testimonial;

import java.util.ArrayList;
import java.util.List;

/**
 * TestimonialDao written by hand in the form Room generates, for AppDatabase_Impl. Values are bound
 * as parameters.
 */
public final class TestimonialDaoImpl extends TableDaoImpl<Testimonial> implements TestimonialDao {
    public TestimonialDaoImpl(RoomDatabase db) {
        super(db, new EntityInsertionAdapter<Testimonial>(db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE carries out the REPLACE rule declared on
                // TestimonialDao.insertAll: a row whose id is already stored is removed and
                // written anew.
                return "INSERT OR REPLACE INTO `testimonials` (`id`,`school_id`,`name`,`title`,`description`,`image`,`rank`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Testimonial entity) {
                // Indexes are 1-based and follow the column list above: 1 is id, 2 is school_id,
                // and so on up to 7 for rank.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getSchoolId());
                statement.bindString(3, entity.getName());
                statement.bindString(4, entity.getTitle());
                statement.bindString(5, entity.getDescription());
                // image is the only nullable property, so it alone needs a bindNull branch.
                if (entity.getImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getImage());
                }
                statement.bindLong(7, entity.getRank());
            }
        }, "testimonials");
    }

    @Override
    public List<Testimonial> get() {
        // The query has no arguments, so the pooled query is acquired with 0 bindings; it is
        // released in the finally below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM testimonials", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Columns are looked up by name, so the column order that SELECT * returns does not
            // matter. A missing column throws before any row is read.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int schoolId = CursorUtil.getColumnIndexOrThrow(cursor, "school_id");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int image = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int rank = CursorUtil.getColumnIndexOrThrow(cursor, "rank");
            // Sized from the row count so the list does not grow inside the loop. An empty table
            // gives an empty list, not null.
            List<Testimonial> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow Testimonial's constructor order. image is checked with isNull
                // so that a NULL column becomes a null property.
                result.add(new Testimonial(cursor.getLong(id), cursor.getLong(schoolId), cursor.getString(name),
                        cursor.getString(title), cursor.getString(description),
                        cursor.isNull(image) ? null : cursor.getString(image), cursor.getInt(rank)));
            }
            return result;
        } finally {
            // Both the cursor and the pooled query are given back even when mapping a row throws.
            cursor.close();
            query.release();
        }
    }
}
