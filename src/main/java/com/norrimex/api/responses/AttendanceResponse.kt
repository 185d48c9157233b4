/*
 * Holds a page of attendance records with optional links, meta and message.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.AttendanceModel
import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel

/**
 * code starts at 200 and update at false; both can be reassigned.
 */
public data class AttendanceResponse(
        val data: ArrayList<AttendanceModel>?,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200,
        var update:Boolean = false
)
