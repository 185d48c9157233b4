/*
 * A child's attendance status on one date; status may be absent.
 */
package com.norrimex.api.models

data class ChildAttendanceModel(
		val date : String,
		val status : String?
)
