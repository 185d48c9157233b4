/*
 * Holds one assignment as the server sends it; @Parcelize makes it Parcelable.
 */
package com.norrimex.api.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssignmentModel(
		val id : Long,
		val title : String,
		val description : String? = null,
		val document : String? = null,
		val assigned_date : String? = null,
		val submission_date : String? = null
) : Parcelable
