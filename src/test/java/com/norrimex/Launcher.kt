/*
 * Boots MainActivity under Robolectric and alternates idling the main looper with real sleeps, so
 * network replies made on other threads can arrive and be dispatched. It then draws the decor view
 * into a bitmap, writes it as a PNG, and prints the text of every visible, non-blank TextView,
 * depth first.
 */
package com.norrimex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (its host here) against the server named by -Dgyanodaya.baseUrl, lets the
 * screen settle, saves target/screen.png and prints the visible texts. Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // There are 30 rounds, each worth 100 ms of looper time and 100 ms of wall time, about 3 s
        // of each: the sleep gives background threads time to deliver, and the idle runs what they
        // posted.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup().
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        printTexts(root)
        println("screenshot: target/screen.png")
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
