package com.norrimex.api.services

import com.norrimex.api.responses.GradeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Grades of the batch: those whose name matches [searchQuery], after [lastFetchedId], at most [limit]. */
interface GradeService {
    @GET("grades")
    fun grades(
        @Query("search") searchQuery: String?,
        @Query("last_id") lastFetchedId: Long,
        @Query("limit") limit: Int,
        @Query("bookmarked") onlyBookmarked: Boolean?
    ): Call<GradeResponse>
}
