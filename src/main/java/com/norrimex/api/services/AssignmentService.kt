package com.norrimex.api.services

import com.norrimex.api.responses.AssignmentResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** Assignments of the batch; create and update send multipart forms with an optional document file part. */
interface AssignmentService {
    @GET("assignments")
    fun assignments(): Call<AssignmentResponse>

    @Multipart
    @POST("assignments")
    fun create(
        @Header("Role") role: String,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("subject_id") subjectId: RequestBody,
        @Part("teacher_id") teacherId: RequestBody,
        @Part("section_id") sectionId: RequestBody,
        @Part("assigned_date") assignmentDate: RequestBody,
        @Part("submission_date") submissionDate: RequestBody,
        @Part("status") status: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<AssignmentResponse>

    /** A POST that [_method] (e.g. PUT) turns into an update on the server; null parts are left out. */
    @Multipart
    @POST("assignments/{id}")
    fun update(
        @Path("id") id: Long,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("subject_id") subjectId: RequestBody?,
        @Part("teacher_id") teacherId: RequestBody,
        @Part("section_id") sectionId: RequestBody?,
        @Part("assigned_date") assignmentDate: RequestBody,
        @Part("submission_date") submissionDate: RequestBody,
        @Part("status") status: RequestBody,
        @Part("_method") _method: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<AssignmentResponse>
}
