/*
 * A school notice with an optional image and start and end dates.
 */
package com.norrimex.api.models

data class NoticeModel(
		val school_id : Long,
		val id : Long,
		val title : String,
		val description : String,
		val image : String?,
		val start_date : String,
		val end_date : String
)
