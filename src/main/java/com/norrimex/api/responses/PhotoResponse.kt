/*
 * Holds photo records with optional links, meta and message, plus nullable error and errors
 * strings; data has no default and must be passed, while code defaults to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.PhotoModel
import java.util.ArrayList

data class PhotoResponse(val data: ArrayList<PhotoModel>?,
                         val links: LinksModel? = null,
                         val meta: MetaModel? = null,
                         val message: String? = null,
                         var code: Int = 200,
                         var error: String? = null,
                         var errors: String? = null
)
