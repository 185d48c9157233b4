/*
 * Wraps a nullable list of testimonials; only data must be passed, since links, meta and message
 * default to null and code to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.TestimonialModel
import java.util.ArrayList

data class TestimonialResponse(
    val data: ArrayList<TestimonialModel>?,
    val links: LinksModel? = null,
    val meta: MetaModel? = null,
    val message: String? = null,
    var code: Int = 200
)
