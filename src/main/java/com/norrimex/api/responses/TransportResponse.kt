/*
 * Wraps a list of transport rows with a result code defaulting to 200.
 */
package com.norrimex.api.responses

import java.util.ArrayList

object TransportResponse {

    /**
     * message has no default, so it must be passed even when data and code are omitted.
     */
    data class Transport(
        var data: ArrayList<TransportData>? = null,
        var code: Int = 200,
        var message:String
        )

    data class TransportData(

        var id:Long?,
        var route_id:Long?,
        var enroll_id:Long?,
        var  name:String?,
        var roll:Long?,
        var route:String?,
        var destination:String?,
        var rate:String?,
        var discount:String?,
        var fare_id:String?
    )

}
