/*
 * Holds one teacher record; primary_mobile and email may be null, gender may not.
 */
package com.norrimex.api.models

data class Teacher(
	val id : Long,
	val name : String,
	val primary_mobile : String?,
	val email : String?,
	val gender : String
)
