package com.norrimex.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norrimex.db.entities.Testimonial;

import java.util.List;

/**
 * Access to the testimonials table. TestimonialDaoImpl implements it by hand; these annotations
 * only document the SQL it runs.
 */
@Dao
public interface TestimonialDao {
    @Query("SELECT * FROM testimonials")
    List<Testimonial> get();

    // A row whose key is already stored replaces it.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Testimonial> rows);

    @Query("DELETE FROM testimonials")
    void deleteAll();
}
