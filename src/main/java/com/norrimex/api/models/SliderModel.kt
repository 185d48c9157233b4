/*
 * A school's slider image with status and an optional description.
 */
package com.norrimex.api.models

data class SliderModel(
		val school_id : Long,
		val id : Long,
		val title : String,
		val description : String?,
		val image : String,
		val status : Int
)
