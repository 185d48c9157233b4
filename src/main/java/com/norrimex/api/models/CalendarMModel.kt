/*
 * School calendar events, with optional end date, grouped by date.
 */
package com.norrimex.api.models

object CalendarMModel {
	data class EventSchool(
		val id : Long,
		val title : String,
		val start_date : String,
		val end_date : String?
	)

	data class CalendarModel(
		val date : String,
		val events : ArrayList<EventSchool>?
	)
}
