package com.norrimex.api.responses

import java.util.ArrayList

/** The months that attendance can be looked up by. */
data class AllMonth(
        val data: ArrayList<String>? = null,
        val message: String? = null,
        var code: Int = 200
)
