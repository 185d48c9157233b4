package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.SliderResponse
import com.norrimex.api.services.HomeService

/** The home slider's slides in [data], fetched when the view model is made. */
class SliderViewModel : ViewModel() {
    val data = MutableLiveData<SliderResponse>()

    init {
        ApiClient.createService(HomeService::class.java, null, null).sliders()
            .enqueue(ServerCallback(SliderResponse::class.java) { data.value = it })
    }
}
