/*
 * Serves a 40 by 30 PNG from a MockWebServer and loads it through GlideProgressLoader into an
 * ImageView paired with a horizontal ProgressBar. The bar must be visible at once, and once the
 * image arrives it must read 100 and be gone.
 */
package com.norrimex.components.glide

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.request.RequestOptions
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class GlideProgressLoaderTest {
    @Test
    fun fetchesWithProgressThenShowsImage() = MockWebServer().use { server ->
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        val context = RuntimeEnvironment.getApplication()
        val image = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(40, 30) }
        // The horizontal style gives a determinate bar whose progress value can be read.
        val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        GlideProgressLoader(image, bar).load(server.url("/a.png").toString(), RequestOptions())
        assertEquals(View.VISIBLE, bar.visibility)
        val end = System.currentTimeMillis() + 20_000
        // Glide works on its own threads and posts results to the main looper; sleeping then
        // idling polls for up to 20 s until a drawable is set.
        while (image.drawable == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        assertNotNull(image.drawable)
        assertEquals(100, bar.progress)
        assertEquals(View.GONE, bar.visibility)
    }
}
