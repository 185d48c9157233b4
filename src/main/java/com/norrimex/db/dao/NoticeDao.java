package com.norrimex.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norrimex.db.entities.Notice;

import java.util.List;

/**
 * Access to the notices table. NoticeDaoImpl implements it by hand; these annotations
 * only document the SQL it runs.
 */
@Dao
public interface NoticeDao {
    @Query("SELECT * FROM notices")
    List<Notice> get();

    // A row whose key is already stored replaces it.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Notice> rows);

    @Query("DELETE FROM notices")
    void deleteAll();
}
