/*
 * One routine period: times, and the subject and teacher when given.
 */
package com.norrimex.api.models

data class RoutineModel(
		val id : Long,
		val period : Int,
		val start_time : String,
		val end_time : String,
		val subject : SubjectModel?,
		val teacher : Teacher?
)
