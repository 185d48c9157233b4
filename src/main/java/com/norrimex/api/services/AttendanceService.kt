package com.norrimex.api.services

import com.norrimex.api.responses.AllMonth
import com.norrimex.api.responses.AttendanceResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Attendance records of the batch: by date, the months they span, a month's records, and one record's update. */
interface AttendanceService {
    @GET("attendance")
    fun attendance(@Query("date") date: String?): Call<AttendanceResponse>

    @GET("attendance/months")
    fun months(): Call<AllMonth>

    @GET("attendance/result")
    fun result(@Query("month") month: String): Call<AttendanceResponse>

    @FormUrlEncoded
    @PUT("attendance/{id}")
    fun update(
        @Path("id") id: Long,
        @Field("status") status: String,
        @Field("remarks") remarks: String,
        @Field("date") date: String
    ): Call<AttendanceResponse>
}
