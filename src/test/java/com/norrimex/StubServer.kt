package com.norrimex

import com.norrimex.api.ApiClient

/** Runs the stand-in backend (stubs/server.js) for a test and points ApiClient at it. */
object StubServer {
    /** Starts a server with a fresh copy of [seed] on a free port; it stops when the JVM exits. */
    fun start(seed: String = "stubs/seed.json"): String {
        val process = ProcessBuilder("node", "stubs/server.js", seed, "0").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine() ?: error("stub server did not start")
        val url = "http://localhost:" + line.substringAfterLast(' ') + "/"
        ApiClient.baseUrl = url
        return url
    }
}
