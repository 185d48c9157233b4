package com.norrimex.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norrimex.db.entities.SliderEntity;

import java.util.List;

/**
 * Access to the sliderPhotos table. SliderPhotoDaoImpl implements it by hand; these annotations
 * only document the SQL it runs.
 */
@Dao
public interface SliderPhotoDao {
    @Query("SELECT * FROM sliderPhotos")
    List<SliderEntity> get();

    // A row whose key is already stored replaces it.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SliderEntity> rows);

    @Query("DELETE FROM sliderPhotos")
    void deleteAll();
}
