package com.norrimex.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the notices table, the offline copy of a NoticeModel. AppDatabase_Impl creates and
 * validates the table, so the columns here must stay in step with it.
 */
@Entity(tableName = "notices")
data class Notice(
    @ColumnInfo(name = "school_id") val schoolId: Long,
    @PrimaryKey val id: Long,
    val title: String,
    val description: String,
    val image: String?,
    @ColumnInfo(name = "start_date") val startDate: String,
    @ColumnInfo(name = "end_date") val endDate: String
)
