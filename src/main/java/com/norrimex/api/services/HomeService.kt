/*
 * Retrofit calls for the home screen's sliders, photos, notices, testimonials and quote, resolved
 * against ApiClient's base URL.
 */
package com.norrimex.api.services

import com.norrimex.api.responses.MiscellaneousResponse
import com.norrimex.api.responses.NoticeResponse
import com.norrimex.api.responses.PhotoResponse
import com.norrimex.api.responses.SliderResponse
import com.norrimex.api.responses.TestimonialResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The home screen's sections and the quote; a null search sends no filter. */
interface HomeService {
    @GET("sliders")
    fun sliders(): Call<SliderResponse>

    @GET("photos")
    fun photos(@Query("search") search: String?): Call<PhotoResponse>

    @GET("notices")
    fun notices(@Query("search") search: String?): Call<NoticeResponse>

    @GET("testimonials")
    fun testimonials(): Call<TestimonialResponse>

    /**
     * GuardianViewModel.quoteData enqueues this once through createService, so the request has no
     * token, batch or role header.
     */
    @GET("quote")
    fun quote(): Call<MiscellaneousResponse.QuoteResponse>
}
