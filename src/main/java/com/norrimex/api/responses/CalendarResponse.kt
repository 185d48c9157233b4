/*
 * Groups two response holders: Events wraps only a nullable event list, while Calendar adds a
 * required message and numeric code.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.CalendarMModel
import java.util.ArrayList

object CalendarResponse {
    data class Events(
        var data: ArrayList<CalendarMModel.EventSchool>? = null
    )

    data class Calendar(
        var data: ArrayList<CalendarMModel.CalendarModel>? = null,
        var message: String,
        var code: Int
    )

}
