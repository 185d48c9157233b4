/*
 * Groups three response shapes under one object; each pairs a nullable list with links, meta,
 * message and a code defaulting to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.RoutineModel
import com.norrimex.api.models.SubjectAssignmentModel
import com.norrimex.api.models.TeacherModels
import java.util.ArrayList

object Teacher{
    /**
     * Every field has a default, so RoutineResponse() builds with all nulls and code 200.
     */
    data class RoutineResponse (
        var data: ArrayList<RoutineModel>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200)

    data class AssignmentResponse(
        var data: ArrayList<SubjectAssignmentModel>?,
        val links: LinksModel?,
        val meta: MetaModel?,
        val message: String?,
        var code: Int = 200)

    /**
     * Unlike the other two, data here is read-only, so the list cannot be swapped after
     * construction.
     */
    data class AssignmentDetailResponse(
        val data: ArrayList<TeacherModels.AssignmentStudent>?,
        val links: LinksModel?,
        val meta: MetaModel?,
        val message: String?,
        var code: Int = 200)

}
