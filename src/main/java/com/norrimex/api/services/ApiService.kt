package com.norrimex.api.services

import com.norrimex.api.responses.BatchResponse
import retrofit2.Call
import retrofit2.http.GET

/** The school server's general calls (made through ApiClient). */
interface ApiService {
    @GET("batches")
    fun batches(): Call<BatchResponse>
}
