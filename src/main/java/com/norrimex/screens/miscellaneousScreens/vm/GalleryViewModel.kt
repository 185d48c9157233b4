package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.PhotoResponse
import com.norrimex.api.services.HomeService

/** The gallery's photos (those matching [search] when given) in [data]; [load] fetches them at once. */
class GalleryViewModel(private val search: String?, load: Boolean) : ViewModel() {
    val data = MutableLiveData<PhotoResponse>()

    private val service by lazy { ApiClient.createService(HomeService::class.java, null, null) }

    init {
        if (load) refresh()
    }

    fun refresh() {
        service.photos(search).enqueue(ServerCallback(PhotoResponse::class.java) { data.value = it })
    }
}
