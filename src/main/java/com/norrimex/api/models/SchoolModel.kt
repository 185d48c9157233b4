/*
 * A school with its name and an optional logo.
 */
package com.norrimex.api.models

data class SchoolModel(
		val id : Long,
		val name : String,
		val logo : String?
)
