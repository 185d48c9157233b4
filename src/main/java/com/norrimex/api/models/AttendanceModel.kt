/*
 * One student's attendance record on a date, with status and remarks.
 */
package com.norrimex.api.models

data class AttendanceModel(
		val id : Long,
		val student : StudentModel?,
		val status : String?,
		val remarks : String?,
		val date : String
)
