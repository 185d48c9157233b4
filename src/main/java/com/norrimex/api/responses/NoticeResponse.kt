/*
 * Holds notice records with optional links, meta and message; data has no default, so every
 * constructor call must pass it, even as null.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.NoticeModel
import java.util.ArrayList

data class NoticeResponse(val data: ArrayList<NoticeModel>?,
                          val links: LinksModel? = null,
                          val meta: MetaModel? = null,
                          val message: String? = null,
                          var code: Int = 200)
