package com.norrimex.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the photos table, the offline copy of a PhotoModel. AppDatabase_Impl creates and
 * validates the table, so the columns here must stay in step with it.
 */
@Entity(tableName = "photos")
data class Photo(
    @PrimaryKey val id: Long,
    val title: String,
    val description: String?,
    val image: String,
    val url: String?,
    val status: Int
)
