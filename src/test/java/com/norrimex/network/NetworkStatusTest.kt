/*
 * Checks that NetworkStatus answers from the ConnectivityManager's active network: the default
 * Robolectric network counts as connected and online, and once the shadow swaps in a disconnected
 * Wi-Fi info both checks turn false, as does isConnected for a null context.
 */
package com.norrimex.network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkStatusTest {
    @Test
    fun answersFromTheActiveNetwork() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(NetworkStatus.isConnected(context))
        assertTrue(NetworkStatus.isOnline(context))

        // The info is marked available (the true argument) while its state is DISCONNECTED, so the
        // false answers below expect the connection state to decide, not availability.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkStatus.isConnected(context))
        assertFalse(NetworkStatus.isOnline(context))
        assertFalse(NetworkStatus.isConnected(null))
    }
}
