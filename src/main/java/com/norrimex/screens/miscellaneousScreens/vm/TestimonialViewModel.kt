package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.TestimonialResponse
import com.norrimex.api.services.HomeService

/** The testimonials in [data]; with [load], each read of [data] fetches them from the server. */
class TestimonialViewModel(private val load: Boolean) : ViewModel() {
    val data = MutableLiveData<TestimonialResponse>()
        get() = field.also { live ->
            if (load) {
                ApiClient.createService(HomeService::class.java, null, null).testimonials()
                    .enqueue(ServerCallback(TestimonialResponse::class.java) { live.value = it })
            }
        }
}
