package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.TestimonialResponse
import com.norrimex.api.services.HomeService

/** The testimonials in [data]; [load] fetches them at once. */
class TestimonialViewModel(load: Boolean) : ViewModel() {
    val data = MutableLiveData<TestimonialResponse>()

    init {
        if (load) {
            ApiClient.createService(HomeService::class.java, null, null).testimonials()
                .enqueue(ServerCallback(TestimonialResponse::class.java) { data.value = it })
        }
    }
}
