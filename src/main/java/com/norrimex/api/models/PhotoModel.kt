/*
 * A school photo with image, optional description and url, and status; Parcelable via @Parcelize.
 */
package com.norrimex.api.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoModel(
		val id : Long,
		val title : String,
		val description : String?,
		val image : String,
		val url : String?,
		val status : Int
) : Parcelable
