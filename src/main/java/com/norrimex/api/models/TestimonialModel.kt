/*
 * Holds a testimonial with all fields mutable and image defaulting to null, so callers may omit
 * it.
 */
package com.norrimex.api.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TestimonialModel(
		var school_id : Long,
		var id : Long,
		var name : String,
		var title : String,
		var description : String,
		var image : String? = null,
		var rank : Int
) : Parcelable
