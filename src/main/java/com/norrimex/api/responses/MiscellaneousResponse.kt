/*
 * Wraps a single quote record, not a list; code defaults to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.QuoteModel

object MiscellaneousResponse {

    data class QuoteResponse(
        var data: QuoteModel? = null,
        val message: String? = null,
        var code: Int = 200
    )
}
