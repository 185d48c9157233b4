package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.SliderResponse
import com.norrimex.api.services.HomeService

/** The home slider's slides in [data], fetched from the server each time the screen reads [data]. */
class SliderViewModel : ViewModel() {
    val data = MutableLiveData<SliderResponse>()
        get() = field.also { live ->
            ApiClient.createService(HomeService::class.java, null, null).sliders()
                .enqueue(ServerCallback(SliderResponse::class.java) { live.value = it })
        }
}
