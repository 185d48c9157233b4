/*
 * Holds a list of grade records plus optional links, meta and message; data is mutable, and code
 * defaults to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.GradeModel
import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import java.util.ArrayList

data class GradeResponse(var data: ArrayList<GradeModel>? = null,
                         val links: LinksModel? = null,
                         val meta: MetaModel? = null,
                         val message: String? = null,
                         var code: Int = 200)
