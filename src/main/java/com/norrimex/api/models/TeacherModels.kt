/*
 * Groups data classes that tie an assignment to a student, with Student keeping only an id and a
 * name.
 */
package com.norrimex.api.models

object TeacherModels {

	/**
	 * Only description and status are var, so they can change after construction while every other
	 * field stays fixed.
	 */
	data class AssignmentStudent(
		val id : Long,
		val assignment_id : Long,
		val assignment : AssignmentModel,
		val assignment_date : String,
		var description : String,
		val document : String,
		val grading : String,
		var status : Int,
		val student : Student
	)

	data class Student(
		val id : Long,
		val name : String
	)
}
