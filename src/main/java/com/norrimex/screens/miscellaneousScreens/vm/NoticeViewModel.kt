package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.NoticeResponse
import com.norrimex.api.services.HomeService

/** The school's notices (those matching [search] when given) in [data]; [load] fetches them at once. */
class NoticeViewModel(private val search: String?, load: Boolean) : ViewModel() {
    val data = MutableLiveData<NoticeResponse>()

    private val service by lazy { ApiClient.createService(HomeService::class.java, null, null) }

    init {
        if (load) refresh()
    }

    fun refresh() {
        service.notices(search).enqueue(ServerCallback(NoticeResponse::class.java) { data.value = it })
    }
}
