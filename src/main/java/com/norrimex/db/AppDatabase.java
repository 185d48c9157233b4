/*
 * A Room database over five tables, opened once per process through the Provider's getDatabase,
 * which caches the instance in a volatile static field.
 */
package com.norrimex.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norrimex.db.dao.HomePhotoDao;
import com.norrimex.db.dao.NoticeDao;
import com.norrimex.db.dao.QuoteDao;
import com.norrimex.db.dao.SliderPhotoDao;
import com.norrimex.db.dao.TestimonialDao;

import java.util.Objects;

public abstract class AppDatabase extends RoomDatabase {
    public static final Provider provider = new Provider();
    private static volatile AppDatabase instance = null;

    public static final class Provider {
        private Provider() {
        }

        /**
         * Double-checked locking: the volatile field is read once without a lock, then checked
         * again while holding the Provider, so concurrent first calls build only one database.
         * Room finds the concrete AppDatabase_Impl by its name.
         */
        public final AppDatabase getDatabase(Context context) {
            Objects.requireNonNull(context, "context");
            AppDatabase appDatabase = instance;
            if (appDatabase == null) {
                synchronized (this) {
                    appDatabase = getInstance();
                    if (appDatabase == null) {
                        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "gyanodaya").build();
                        AppDatabase.setInstance(appDatabase);
                    }
                }
            }
            return appDatabase;
        }
    }

    /**
     * Replaces the cached instance; getDatabase returns whatever is stored here.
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
