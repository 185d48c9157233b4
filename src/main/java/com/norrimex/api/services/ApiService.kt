/*
 * Retrofit interface of the general calls; each method returns a Call that runs only when enqueued
 * or executed, and the relative paths are appended to ApiClient's base URL.
 */
package com.norrimex.api.services

import com.norrimex.api.responses.BatchResponse
import com.norrimex.api.responses.Exam
import com.norrimex.api.responses.GuardianResponse
import com.norrimex.api.responses.Teacher
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The school server's general calls (made through ApiClient). */
interface ApiService {
    @GET("batches")
    fun batches(): Call<BatchResponse>

    @GET("exams")
    fun exams(): Call<Exam.ExamResponse>

    /**
     * {id} is filled from studentId, so 42 gives students/42/statement.
     */
    @GET("students/{id}/statement")
    fun statement(@Path("id") studentId: Long): Call<GuardianResponse.StatementResponse>

    @GET("students/{id}/fee-offers")
    fun feeOffers(@Path("id") studentId: Long): Call<GuardianResponse.FeeOfferResponse>

    /**
     * Both ids fill the path: student 42 and exam 3 give students/42/exams/3/result.
     */
    @GET("students/{id}/exams/{exam}/result")
    fun examResult(@Path("id") studentId: Long, @Path("exam") examId: Long): Call<Exam.ResultResponse>

    @GET("students/{id}/exams/{exam}/routine")
    fun examRoutine(@Path("id") studentId: Long, @Path("exam") examId: Long): Call<Exam.ExamRoutineResponse>

    /** The students' submissions of assignment [id]. */
    @GET("assignments/{id}/submissions")
    fun assignmentDetail(@Path("id") id: Long): Call<Teacher.AssignmentDetailResponse>
}
