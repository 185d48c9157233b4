/*
 * A batch identified by id, whose name may be absent.
 */
package com.norrimex.api.models

data class BatchModel(
		val id : Long,
		val name : String?
)
