package com.norrimex.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norrimex.db.entities.Photo;

import java.util.List;

/**
 * Access to the photos table. HomePhotoDaoImpl implements it by hand; these annotations
 * only document the SQL it runs.
 */
@Dao
public interface HomePhotoDao {
    @Query("SELECT * FROM photos")
    List<Photo> getAll();

    // A row whose key is already stored replaces it.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Photo> rows);

    @Query("DELETE FROM photos")
    void deleteAll();
}
