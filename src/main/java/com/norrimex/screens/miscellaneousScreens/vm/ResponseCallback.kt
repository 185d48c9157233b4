package com.norrimex.screens.miscellaneousScreens.vm

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sets [data] to the server's body, or to [failed] (message, code) when there is none: an error status, or 0
 * when the call itself failed.
 */
open class ResponseCallback<T>(private val data: MutableLiveData<T>, private val failed: (String?, Int) -> T) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        data.value = response.body() ?: failed(response.message(), response.code())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        data.value = failed(t.message, 0)
    }
}
