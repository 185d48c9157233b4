/*
 * A subject with its assignments; the list may be null.
 */
package com.norrimex.api.models

data class SubjectAssignmentModel(
		val subject : SubjectModel,
		val assignments : ArrayList<AssignmentModel>?
)
