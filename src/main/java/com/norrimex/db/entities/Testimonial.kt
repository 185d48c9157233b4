package com.norrimex.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the testimonials table, the offline copy of a TestimonialModel. AppDatabase_Impl
 * creates and validates the table, so the columns here must stay in step with it.
 */
@Entity(tableName = "testimonials")
data class Testimonial(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "school_id") val schoolId: Long,
    val name: String,
    val title: String,
    val description: String,
    val image: String?,
    val rank: Int
)
