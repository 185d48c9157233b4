/*
 * Checks ViewLoadingDotsBounce in a 300 by 120 slot. It must build three child groups, each
 * holding one dot a fifth of the width wide, colour the dots from the background attribute, and
 * move them up and down out of phase. The view must build the same dots when it is made from code
 * with no attribute set.
 */
package com.norrimex.components

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewLoadingDotsBounceTest {
    @Test
    fun laysOutThreeDotsAndBouncesThem() {
        ShadowChoreographer.setPaused(true) // one frame per idle, so the bounce can be watched
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // background is given as an attribute, and the test expects it to become the colour of
        // each dot's GradientDrawable.
        val view = ViewLoadingDotsBounce(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#FF0000").build())
        activity.setContentView(view, ViewGroup.LayoutParams(300, 120))
        val looper = shadowOf(getMainLooper()).apply { idleFor(Duration.ofMillis(100)) }
        val dots = (0..2).map { (view.getChildAt(it) as ViewGroup).getChildAt(0) }
        dots.forEach { assertEquals(60, it.width) } // a fifth of the width
        assertEquals(Color.RED, (dots[0].background as GradientDrawable).color!!.defaultColor)
        // each dot swings from +120/6 to -120/6; the third starts 332 ms later
        looper.idleFor(Duration.ofMillis(20)) // its first frame fixes the start time
        looper.idleFor(Duration.ofMillis(150))
        // 150 ms after the start, the first dot has left its starting offset, while the third is
        // still waiting out its delay.
        assertTrue(dots[0].translationY < 20f)
        assertEquals(20f, dots[2].translationY)
        // 550 ms after the start is past the third dot's delay, so it has now moved too.
        looper.idleFor(Duration.ofMillis(400))
        assertTrue(dots[2].translationY < 20f)
    }

    @Test
    fun viewsMadeInCodeLayOutTheirDots() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both shorter constructors must reach the same layout code as the one that takes an
        // attribute set.
        for (view in listOf(ViewLoadingDotsBounce(activity), ViewLoadingDotsBounce(activity, null, 0))) {
            activity.setContentView(view, ViewGroup.LayoutParams(300, 120))
            shadowOf(getMainLooper()).idle()
            assertEquals(3, view.childCount)
            assertEquals(60, (view.getChildAt(0) as ViewGroup).getChildAt(0).width)
        }
    }
}
