/*
 * A subject identified by id and named.
 */
package com.norrimex.api.models

data class SubjectModel(
		val id : Long,
		val name : String
)
