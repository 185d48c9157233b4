package com.norrimex.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the quotes table, the offline copy of a QuoteModel, keyed by author. AppDatabase_Impl
 * creates and validates the table, so the columns here must stay in step with it.
 */
@Entity(tableName = "quotes")
data class Quote(
    @PrimaryKey val author: String,
    val description: String
)
