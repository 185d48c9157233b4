/*
 * Exercises ApiService through ApiClient in two ways. An asynchronous batches() call goes to the
 * backend process that StubServer starts, and the test checks that the callback runs on the main
 * looper and that the body parses. Synchronous calls go to a MockWebServer, and the test checks
 * which headers ApiClient.create and ApiClient.createService attach.
 */
package com.norrimex.api

import android.os.Looper
import com.norrimex.StubServer
import com.norrimex.api.responses.BatchResponse
import com.norrimex.api.services.ApiService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    @Test
    fun batchesFromTheServerReachTheMainThread() {
        StubServer.start()
        var result: Response<BatchResponse>? = null
        var onMain = false
        ApiClient.create(ApiService::class.java, "secret", 2L, "teacher").batches().enqueue(object : Callback<BatchResponse> {
            override fun onResponse(call: Call<BatchResponse>, response: Response<BatchResponse>) {
                onMain = Looper.myLooper() == Looper.getMainLooper()
                result = response
            }

            override fun onFailure(call: Call<BatchResponse>, t: Throwable) = throw t
        })
        // This polls for at most 800 rounds of 25 ms, about 20 s: each idle runs the callback once
        // its reply is posted to the main looper, and the loop stops as soon as result is set.
        for (i in 0 until 800) {
            if (result != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue(onMain)
        val body = result!!.body()!!
        // The expected ids, name and total come from the default seed, stubs/seed.json, that
        // StubServer.start() loads.
        assertEquals(listOf(1L, 2L, 3L), body.data!!.map { it.id })
        assertEquals("2080", body.data!![1].name)
        assertEquals(3, body.meta!!.total)
    }

    @Test
    fun tokenBatchAndRoleGoOutAsHeaders() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"data\":[],\"code\":200}"))
            // The mock's URL already ends in /api/, so the request path becomes /api/batches; this
            // also replaces any base URL a previous test left in ApiClient.
            ApiClient.baseUrl = server.url("/api/").toString()
            // execute() runs on the test thread; only the request the server recorded is
            // inspected, not the parsed reply.
            ApiClient.create(ApiService::class.java, "secret", 2L, "teacher").batches().execute()
            val request = server.takeRequest()
            assertEquals("/api/batches", request.path)
            assertEquals("Bearer secret", request.getHeader("Authorization"))
            assertEquals("2", request.getHeader("Batch"))
            assertEquals("teacher", request.getHeader("Role"))

            server.enqueue(MockResponse().setBody("{}"))
            // The same server with a second queued reply; takeRequest hands requests back in
            // arrival order, so bare is this one.
            ApiClient.createService(ApiService::class.java, null, null).batches().execute()
            val bare = server.takeRequest()
            assertEquals(null, bare.getHeader("Authorization"))
            assertEquals(null, bare.getHeader("Batch"))
        }
    }
}
