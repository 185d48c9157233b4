/*
 * Wraps a list of TeacherModels.AssignmentStudent records, not the AssignmentStudent class in this
 * package, with optional links, meta and message.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.TeacherModels

data class AssignmentStudentResponse(
        val data: ArrayList<TeacherModels.AssignmentStudent>?,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
)
