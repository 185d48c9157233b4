/*
 * A child with an optional profile image; Parcelable through @Parcelize.
 */
package com.norrimex.api.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChildrenModel(
		val id : Long,
		val name : String,
		val profile_image : String? = null
) : Parcelable
