/*
 * Holds a SubjectModel list with optional links, meta and message; every field defaults, so a
 * no-argument construction works.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.SubjectModel

import java.util.ArrayList

data class SubjectResponse(
    var data: ArrayList<SubjectModel>? = null,
    val links: LinksModel? = null,
    val meta: MetaModel? = null,
    val message: String? = null,
    val code: Int = 200
)
