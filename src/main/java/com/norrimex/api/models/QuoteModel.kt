/*
 * A quote and its author, as the home screen shows it.
 */
package com.norrimex.api.models

data class QuoteModel(
		val author : String,
		val description : String
)
