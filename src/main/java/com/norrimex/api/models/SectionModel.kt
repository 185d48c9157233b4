/*
 * A class section identified by id and named.
 */
package com.norrimex.api.models

data class SectionModel(
		val id : Long,
		val name : String
)
