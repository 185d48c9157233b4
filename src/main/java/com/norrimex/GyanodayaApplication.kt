package com.norrimex

import android.app.Application
import com.norrimex.api.ApiClient
import com.norrimex.gyanodaya.R

/** Points the API client at the school's server: the base_url setting, or -Dgyanodaya.baseUrl for a run. */
class GyanodayaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ApiClient.baseUrl = System.getProperty("gyanodaya.baseUrl") ?: getString(R.string.base_url)
    }
}
