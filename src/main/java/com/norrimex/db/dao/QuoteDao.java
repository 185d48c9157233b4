package com.norrimex.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norrimex.db.entities.Quote;

/**
 * Access to the quotes table. QuoteDaoImpl implements it by hand; these annotations
 * only document the SQL it runs.
 */
@Dao
public interface QuoteDao {
    // The quote saved last, or null while the table is empty.
    @Query("SELECT * FROM quotes ORDER BY rowid DESC LIMIT 1")
    Quote get();

    // A quote by an author already stored replaces that author's row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Quote quote);
}
