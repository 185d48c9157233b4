package com.norrimex

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norrimex.api.ApiClient
import com.norrimex.api.ServerCallback
import com.norrimex.api.models.QuoteModel
import com.norrimex.api.models.RoleModel
import com.norrimex.api.responses.BatchResponse
import com.norrimex.api.responses.MiscellaneousResponse
import com.norrimex.api.services.ApiService
import com.norrimex.api.services.HomeService
import com.norrimex.helpers.PreferenceHelper
import com.norrimex.helpers.TokenHelper
import retrofit2.Call
import retrofit2.Callback

/**
 * The activity's shared state: the signed-in session (token, user id and the user's role, as stored on the
 * device), the API service that sends them, the school's batches and the quote of the home screen.
 */
class GuardianViewModel(application: Application) : AndroidViewModel(application) {
    val preferences = PreferenceHelper(application)

    /** The stored session's token and user id. */
    val sessionManager = TokenHelper(application)

    /** The stored user's record; its role is kept as JSON under [ROLE]. */
    val userRepository: SharedPreferences = application.getSharedPreferences(TokenHelper.PREFERENCES, Context.MODE_PRIVATE)

    /** Calls started for this activity; they are cancelled when it finishes. */
    val disposables = ArrayList<Call<*>>()

    val role: RoleModel?
        get() = userRepository.getString(ROLE, null)?.let { Gson().fromJson(it, RoleModel::class.java) }

    /** A service that sends the current session's token and role. */
    val apiService: ApiService
        get() = ApiClient.create(ApiService::class.java, sessionManager.token(), null, role?.slug)

    val service: ApiService?
        get() = apiService

    val batches = MutableLiveData<BatchResponse>()

    var quote: QuoteModel? = null

    /** The server's quote, fetched when first asked for. */
    val quoteData: LiveData<MiscellaneousResponse.QuoteResponse> by lazy {
        val data = MutableLiveData<MiscellaneousResponse.QuoteResponse>()
        ApiClient.createService(HomeService::class.java, null, null).quote()
            .enqueue(ServerCallback(MiscellaneousResponse.QuoteResponse::class.java) { data.value = it })
        data
    }

    override fun onCleared() {
        disposables.forEach { it.cancel() }
    }

    /** Puts the server's batches (or the failure's message and code) into [batches]. */
    class BatchesCallback(viewModel: GuardianViewModel) :
        Callback<BatchResponse> by ServerCallback(BatchResponse::class.java, { viewModel.batches.value = it })

    companion object {
        const val ROLE = "role"
    }
}
