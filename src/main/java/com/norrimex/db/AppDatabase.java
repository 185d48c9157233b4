package com.norrimex.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norrimex.db.dao.HomePhotoDao;
import com.norrimex.db.dao.NoticeDao;
import com.norrimex.db.dao.QuoteDao;
import com.norrimex.db.dao.SliderPhotoDao;
import com.norrimex.db.dao.TestimonialDao;

/**
 * Room database for the five DAO tables. Obtain it through provider.getDatabase so that one
 * instance is shared.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final Provider provider = new Provider((byte) (0));
    private static volatile AppDatabase instance = null;

    public static final class Provider {
        private Provider() {
        }

        /**
         * The byte argument is ignored. The static provider field is the caller here.
         */
        public Provider(byte b) {
            this();
        }

        /**
         * The volatile instance is read once without locking, then re-read under the lock so two
         * threads cannot both build a database named "gyanodaya".
         */
        public final AppDatabase getDatabase(Context context) {
            java.util.Objects.requireNonNull(context, "context");
            AppDatabase appDatabase = instance;
            if (appDatabase == null) {
                synchronized (this) {
                    appDatabase = getInstance();
                    if (appDatabase == null) {
                        Provider provider = AppDatabase.provider;
                        RoomDatabase database = Room.databaseBuilder(context, AppDatabase.class, "gyanodaya").build();
                        java.util.Objects.requireNonNull(database, "Room.databaseBuilder(con\u2026a, DATABASE_NAME).build()");
                        appDatabase = (AppDatabase) database;
                        AppDatabase.setInstance(appDatabase);
                    }
                }
            }
            return appDatabase;
        }
    }

    /**
     * This replaces the shared instance without locking. getDatabase returns whatever was set
     * last.
     */
    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }

    public static final AppDatabase getInstance() {
        return instance;
    }

    public abstract TestimonialDao testimonialDao();

    public abstract NoticeDao noticeDao();

    public abstract HomePhotoDao homePhotoDao();

    public abstract SliderPhotoDao photoSliderDao();

    public abstract QuoteDao quoteDao();
}
