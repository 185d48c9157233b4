/*
 * Carries a nullable StudentModel list, required at construction, with optional links, meta,
 * message and a status code.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.StudentModel

import java.util.ArrayList

data class StudentResponse(
    val data: ArrayList<StudentModel>?,
    val links: LinksModel? = null,
    val meta: MetaModel? = null,
    val message: String? = null,
    var code: Int = 200
)
