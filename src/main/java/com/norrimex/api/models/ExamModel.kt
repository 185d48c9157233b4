/*
 * Exam payloads grouped in one object: exams, their routines, subject results, performance lines,
 * remarks, each student's theory and practical marks and GPA, and PA entries with marks.
 */
package com.norrimex.api.models

object ExamModel {
	data class Exam(
		val id : Long,
		val name : String
	)

	data class ExamRoutine(
		val subject : String,
		val date : String,
		val start_time : String?,
		val end_time : String?
	)

	/**
	 * A subject's result: obtained_marks and grade may be null, full_marks may not.
	 */
	data class Result(
		val subject : String,
		val full_marks : Double,
		val obtained_marks : Double?,
		val grade : String?
	)

	data class Performance(
		val title : String,
		val value : String?
	)

	data class Remarks(
		val remarks : String?
	)

	data class Marks(
		val student_id : Long,
		val theory : Double?,
		val practical : Double?
	)

	data class Gpa(
		val student_id : Long,
		val gpa : Float?
	)

	data class PA(
		val id : Long,
		val name : String
	)

	data class PAdata(
		val id : Long,
		val marks : Double?
	)

	data class Students(
		val id : Long,
		val name : String
	)
}
