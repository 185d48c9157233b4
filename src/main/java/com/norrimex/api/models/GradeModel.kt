/*
 * A grade identified by id and named.
 */
package com.norrimex.api.models

data class GradeModel(
		val id : Long,
		val name : String
)
