/*
 * Holds a list of child records plus optional links, meta and message; data stays null unless set,
 * and code defaults to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.ChildrenModel
import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import java.util.ArrayList

data class ChildrenResponse(var data: ArrayList<ChildrenModel>? = null,
                            val links: LinksModel? = null,
                            val meta: MetaModel? = null,
                            val message: String? = null,
                            var code: Int = 200)
