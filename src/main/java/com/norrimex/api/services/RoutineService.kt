package com.norrimex.api.services

import com.norrimex.api.responses.RoutineResponse
import retrofit2.Call
import retrofit2.http.GET

/** The class routine of the batch, period by period. */
interface RoutineService {
    @GET("routines")
    fun routines(): Call<RoutineResponse>
}
