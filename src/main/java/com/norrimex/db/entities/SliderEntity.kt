package com.norrimex.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the sliderPhotos table, the offline copy of a SliderModel. AppDatabase_Impl creates
 * and validates the table, so the columns here must stay in step with it.
 */
@Entity(tableName = "sliderPhotos")
data class SliderEntity(
    @ColumnInfo(name = "school_id") val schoolId: Long,
    @PrimaryKey val id: Long,
    val title: String,
    val description: String?,
    val image: String,
    val status: Int
)
