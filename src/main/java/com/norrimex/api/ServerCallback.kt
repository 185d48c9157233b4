package com.norrimex.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands [result] the server's response: its body, else its error body ({message, code}) read as [type]; when
 * neither can be read, or the call fails, a [type] holding just the message and the code (0 for a failed call).
 * A cancelled call reports nothing.
 */
class ServerCallback<T>(private val type: Class<T>, private val result: (T) -> Unit) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        result(response.body() ?: try {
            Gson().fromJson(response.errorBody()!!.charStream(), type)!!
        } catch (e: Exception) {
            failed(response.message(), response.code())
        })
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (!call.isCanceled) result(failed(t.localizedMessage, 0))
    }

    private fun failed(message: String?, code: Int): T = Gson().fromJson(JsonObject().apply {
        addProperty("message", message)
        addProperty("code", code)
    }, type)
}
