/*
 * Implements AppDatabase for five tables: testimonials, notices, photos, sliderPhotos and quotes.
 * createOpenHelper connects a RoomOpenHelper delegate to the configured SQLite open-helper
 * factory, so creating tables, checking the schema, dropping tables destructively and opening all
 * pass through the delegate's methods. The table names appear in the CREATE, DROP and DELETE
 * statements and in the invalidation tracker, and all four lists must agree with each other and
 * with onValidateSchema. Each DAO getter creates its DAO once, on first use, and shares it for the
 * life of the database.
 */
package com.norrimex.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norrimex.db.dao.HomePhotoDao;
import com.norrimex.db.dao.HomePhotoDaoImpl;
import com.norrimex.db.dao.NoticeDao;
import com.norrimex.db.dao.NoticeDaoImpl;
import com.norrimex.db.dao.QuoteDao;
import com.norrimex.db.dao.QuoteDaoImpl;
import com.norrimex.db.dao.SliderPhotoDao;
import com.norrimex.db.dao.SliderPhotoDaoImpl;
import com.norrimex.db.dao.TestimonialDao;
import com.norrimex.db.dao.TestimonialDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked null check in each getter see a fully built DAO.
     */
    private volatile TestimonialDao testimonialDao;
    private volatile NoticeDao noticeDao;
    private volatile HomePhotoDao homePhotoDao;
    private volatile SliderPhotoDao photoSliderDao;
    private volatile QuoteDao quoteDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 2; the two strings passed after it are the identity
        // hash and the legacy hash that RoomOpenHelper checks against room_master_table.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // The tables already exist at this point; this step only notifies the registered
                // callbacks.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops all five tables but keeps room_master_table. This list must stay in step
                // with the CREATE statements and the names in createInvalidationTracker().
                db.execSQL("DROP TABLE IF EXISTS `testimonials`");
                db.execSQL("DROP TABLE IF EXISTS `notices`");
                db.execSQL("DROP TABLE IF EXISTS `photos`");
                db.execSQL("DROP TABLE IF EXISTS `sliderPhotos`");
                db.execSQL("DROP TABLE IF EXISTS `quotes`");
                // Callbacks learn of a destructive migration only after the drops, while the
                // tables are gone.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Nullability here must match the validation maps in onValidateSchema, or opening fails. Note
                // that image is nullable in testimonials and notices but NOT NULL in photos and
                // sliderPhotos.
                db.execSQL("CREATE TABLE IF NOT EXISTS `testimonials` (`id` INTEGER NOT NULL, `school_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT, `rank` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `notices` (`school_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `image` TEXT NOT NULL, `url` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sliderPhotos` (`school_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `image` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`author` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`author`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed with the delegate; if the schema
                // changes without both being updated, Room refuses to open the database because it
                // cannot verify the data's integrity.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c33889b3c36ac8a30774d4c5ac0c1d6d')");
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before internalInitInvalidationTracker(db) and the registered callbacks run, so they
                // can reach it through the field.
                AppDatabase_Impl.this.mDatabase = db;
                // Sets up the tracking the invalidation tracker needs before any callback can run
                // queries.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before a migration runs; none of these
                // five tables is declared as FTS.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives a name, a type, a not-null flag and a primary key position (1
                // for the key, 0 otherwise), then a null default. Maps compare by key, so the
                // order of the columns does not matter.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                // image is the only testimonial column allowed to be null.
                hashMap.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("testimonials", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "testimonials");
                // The checks stop at the first table that differs. The message names the table,
                // its entity class and the expected and found layouts, and RoomOpenHelper then
                // fails the open.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "testimonials(com.norrimex.db.entities.Testimonial).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                hashMap = new HashMap<>(7);
                hashMap.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0, null, 1));
                // The primary key is id, even though school_id is the first column.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, 1));
                hashMap.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, 1));
                tableInfo = new TableInfo("notices", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                existing = TableInfo.read(db, "notices");
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "notices(com.norrimex.db.entities.Notice).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                hashMap = new HashMap<>(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                tableInfo = new TableInfo("photos", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                existing = TableInfo.read(db, "photos");
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "photos(com.norrimex.db.entities.Photo).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                hashMap = new HashMap<>(6);
                hashMap.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                tableInfo = new TableInfo("sliderPhotos", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                existing = TableInfo.read(db, "sliderPhotos");
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "sliderPhotos(com.norrimex.db.entities.SliderEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(2);
                // author is the primary key, so no two quotes can share an author.
                hashMap2.put("author", new TableInfo.Column("author", "TEXT", true, 1, null, 1));
                hashMap2.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                TableInfo quotesInfo = new TableInfo("quotes", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existingQuotes = TableInfo.read(db, "quotes");
                // The last check returns success directly, so true is reached only after all five
                // tables match.
                if (quotesInfo.equals(existingQuotes)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "quotes(com.norrimex.db.entities.Quote).\n" + " Expected:\n" + quotesInfo + "\n" + " Found:\n" + existingQuotes);
            }
        }, "c33889b3c36ac8a30774d4c5ac0c1d6d", "8eb7892baf73a33892dcd75d7ce6664c");
        // Builds the open-helper configuration with the database name and with the RoomOpenHelper
        // as callback, then lets the configured factory create the helper that Room opens.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(helper);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no shadow tables and no views. Observers can watch only the listed
        // names, so a table left off this list would never report changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "testimonials", "notices", "photos", "sliderPhotos", "quotes");
    }

    @Override
    public final void clearAllTables() {
        // Empties the five tables in one transaction, then checkpoints and vacuums the file.
        super.assertNotMainThread();
        // Opens or reuses the writable connection before the transaction begins.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so either every table is emptied or none is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `testimonials`");
            db.execSQL("DELETE FROM `notices`");
            db.execSQL("DELETE FROM `photos`");
            db.execSQL("DELETE FROM `sliderPhotos`");
            db.execSQL("DELETE FROM `quotes`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws; without setTransactionSuccessful, the deletes are
            // rolled back here.
            super.endTransaction();
            // The checkpoint writes pending WAL pages into the main file before VACUUM shrinks it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction; if the caller already holds one, the
            // deletes commit with the caller's transaction and the vacuum is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final TestimonialDao testimonialDao() {
        // Fast path without a lock once the DAO exists; the second null check under the lock keeps
        // two threads from creating two DAOs. Every getter locks the database object itself, so
        // the getters also wait for one another.
        if (this.testimonialDao != null) {
            return this.testimonialDao;
        }
        TestimonialDao dao;
        synchronized (this) {
            if (this.testimonialDao == null) {
                this.testimonialDao = new TestimonialDaoImpl(this);
            }
            dao = this.testimonialDao;
        }
        return dao;
    }

    @Override
    public final NoticeDao noticeDao() {
        // Same lazy, locked creation as testimonialDao.
        if (this.noticeDao != null) {
            return this.noticeDao;
        }
        NoticeDao noticeDao;
        synchronized (this) {
            if (this.noticeDao == null) {
                this.noticeDao = new NoticeDaoImpl(this);
            }
            noticeDao = this.noticeDao;
        }
        return noticeDao;
    }

    @Override
    public final HomePhotoDao homePhotoDao() {
        // Same lazy, locked creation as testimonialDao.
        if (this.homePhotoDao != null) {
            return this.homePhotoDao;
        }
        HomePhotoDao dao;
        synchronized (this) {
            if (this.homePhotoDao == null) {
                this.homePhotoDao = new HomePhotoDaoImpl(this);
            }
            dao = this.homePhotoDao;
        }
        return dao;
    }

    @Override
    public final SliderPhotoDao photoSliderDao() {
        // Same lazy, locked creation as testimonialDao.
        if (this.photoSliderDao != null) {
            return this.photoSliderDao;
        }
        SliderPhotoDao sliderPhotoDao;
        synchronized (this) {
            if (this.photoSliderDao == null) {
                this.photoSliderDao = new SliderPhotoDaoImpl(this);
            }
            sliderPhotoDao = this.photoSliderDao;
        }
        return sliderPhotoDao;
    }

    @Override
    public final QuoteDao quoteDao() {
        // Same lazy, locked creation as testimonialDao.
        if (this.quoteDao != null) {
            return this.quoteDao;
        }
        QuoteDao quoteDao;
        synchronized (this) {
            if (this.quoteDao == null) {
                this.quoteDao = new QuoteDaoImpl(this);
            }
            quoteDao = this.quoteDao;
        }
        return quoteDao;
    }
}
