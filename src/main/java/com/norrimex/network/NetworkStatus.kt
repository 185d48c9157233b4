package com.norrimex.network

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network; both names make the same check, and a null context counts as offline. */
object NetworkStatus {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOnline(context: Context?): Boolean = isConnected(context)
}
