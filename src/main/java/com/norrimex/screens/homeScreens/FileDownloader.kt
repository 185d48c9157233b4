/*
 * Downloads a URL to a file on a background thread and reports on the main thread. execute resets
 * the progress and text, then queues download on a worker thread that every instance shares.
 * download streams the body to disk and posts each percentage to progressBar. When download
 * returns or throws, one message is posted to textView: the saved path or the error. Because the
 * worker is shared, downloads run one at a time, in the order they were started.
 */
package com.norrimex.screens.homeScreens

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads a document into the app's storage under its title, showing the progress in [progressBar] and the
 * outcome (the saved file or the error) in [textView]. Called as execute(url, title).
 */
class FileDownloader(
    private val context: Context,
    private val progressBar: ProgressBar,
    private val textView: TextView
) {
    /**
     * Every view update goes through this main-thread handler, because download runs on the worker
     * thread.
     */
    private val main = Handler(Looper.getMainLooper())

    fun execute(vararg params: String?) {
        // Needs at least one argument. A null url still reaches the worker and ends as "Download
        // failed: No document".
        val url = params[0]
        // Without a second argument, the file is named "document".
        val title = params.getOrNull(1) ?: "document"
        progressBar.progress = 0
        textView.text = "Downloading..."
        executor.execute {
            val outcome = try {
                "Saved to " + download(url ?: throw IllegalArgumentException("No document"), title).path
            } catch (e: Exception) {
                "Download failed: " + e.message
            }
            main.post { textView.text = outcome }
        }
    }

    private fun download(url: String, title: String): File {
        val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        response.use {
            // A non-2xx answer, e.g. 404, ends as "Download failed: HTTP 404".
            if (!it.isSuccessful) throw IllegalStateException("HTTP " + it.code)
            val body = it.body!!
            // The extension comes from the last path segment: a URL ending in /files/report.pdf
            // gives "pdf", and a segment with no dot gives an empty extension.
            val extension = url.substringAfterLast('/').substringAfterLast('.', "")
            val dir = context.getExternalFilesDir(null) ?: context.filesDir
            // Any character other than a letter, digit, space, dot, underscore or hyphen becomes
            // "_", e.g. "Term 1: Notes" becomes "Term 1_ Notes". A file of the same name is
            // overwritten.
            val file = File(dir, title.replace(Regex("[^A-Za-z0-9 ._-]"), "_") + if (extension.isEmpty()) "" else ".$extension")
            val length = body.contentLength()
            var read = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // When the server sends no length, contentLength is -1, so no step is
                        // posted and the bar jumps to 100 at the end. Otherwise, for example, 4096
                        // of 16384 bytes posts 25.
                        if (length > 0) {
                            val percent = (read * 100 / length).toInt()
                            main.post { progressBar.progress = percent }
                        }
                    }
                }
            }
            main.post { progressBar.progress = 100 }
            return file
        }
    }

    companion object {
        /**
         * Static, so all instances queue on the same single thread.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }
}
