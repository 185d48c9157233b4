/*
 * A student with optional photo, guardian contact, and academics that hold the enroll code.
 */
package com.norrimex.api.models

data class StudentModel(
		val id : Long,
		val full_name : String,
		val profile_image : String?,
		val guardian : Guardian?,
		val academics : Academics?
) {
	data class Guardian(
		val full_name : String,
		val primary_mobile : String?
	)

	data class Academics(
		val enroll_code : String
	)
}
