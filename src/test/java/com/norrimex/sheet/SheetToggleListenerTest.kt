package com.norrimex.sheet

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SheetToggleListenerTest {
    @Test
    fun clickMovesSheetAndBackSwappingIcon() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The content view is laid out as a 100 by 250 pixel box so it has a real size before any
        // click; an unlaid-out view reports zero height.
        val content = View(activity).apply { layout(0, 0, 100, 250) }
        val sheet = View(activity)
        val (collapsed, expanded) = ColorDrawable(Color.GRAY) to ColorDrawable(Color.BLUE)
        val button = ImageView(activity)
        button.setOnClickListener(SheetToggleListener(activity, sheet, View(activity), null, collapsed, expanded, content))
        // One click runs per pass, so the pair order matters: the first click expects the sheet at
        // 350 with the expanded icon, and the second expects it back at 0 with the collapsed one.
        for ((y, icon) in listOf(350f to expanded, 0f to collapsed)) {
            button.performClick()
            // Advancing the main looper by 600 milliseconds runs work the click scheduled within
            // that span before the asserts read the sheet.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(y, sheet.translationY)
            // assertSame requires the exact drawable instance given to the listener.
            assertSame(icon, button.drawable)
        }
    }
}
