/*
 * Pagination links first, last, prev and next, each of which may be null.
 */
package com.norrimex.api.models

data class LinksModel(
		val first : String?,
		val last : String?,
		val prev : String?,
		val next : String?
)
