/*
 * Paging counts: current and last page, page size and total.
 */
package com.norrimex.api.models

data class MetaModel(
		val current_page : Int,
		val last_page : Int,
		val per_page : Int,
		val total : Int
)
