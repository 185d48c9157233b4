package com.norrimex.api.services

import com.norrimex.api.responses.BatchResponse
import com.norrimex.api.responses.Teacher
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The school server's general calls (made through ApiClient). */
interface ApiService {
    @GET("batches")
    fun batches(): Call<BatchResponse>

    /** The students' submissions of assignment [id]. */
    @GET("assignments/{id}/submissions")
    fun assignmentDetail(@Path("id") id: Long): Call<Teacher.AssignmentDetailResponse>
}
