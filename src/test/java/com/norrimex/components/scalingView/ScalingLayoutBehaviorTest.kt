/*
 * Ties a 160 by 40 ScalingLayout to an AppBarLayout in a CoordinatorLayout through
 * ScalingLayoutBehavior and checks that the app bar's offset drives the layout's width and state.
 * Half the scroll range gives a width half way to the screen width and the progressing state. The
 * full range gives the screen width and the expanded state, and no offset gives the first width
 * and the collapsed state. A second test covers an app bar with nothing to scroll.
 */
package com.norrimex.components.scalingView

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.norrimex.gyanodaya.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScalingLayoutBehaviorTest {
    @Test
    fun appBarOffsetDrivesWidthAndState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val appBar = AppBarLayout(activity).apply {
            // A 200 px child with SCROLL_FLAG_SCROLL gives the app bar a scroll range of 200.
            addView(View(activity), AppBarLayout.LayoutParams(MATCH_PARENT, 200).apply { scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL })
        }
        val scaling = ScalingLayout(activity)
        activity.setContentView(CoordinatorLayout(activity).apply {
            addView(appBar, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(scaling, CoordinatorLayout.LayoutParams(160, 40).apply { behavior = ScalingLayoutBehavior(activity, null) })
        })
        shadowOf(getMainLooper()).idle()
        val appBarBehavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        // radius = 40 / 2 * 5 = 100; the screen is 320 px wide
        for ((y, state, width) in listOf(Triple(-100, ScalingState.PROGRESSING, 240), Triple(-200, ScalingState.EXPANDED, 320), Triple(0, ScalingState.COLLAPSED, 160))) {
            appBarBehavior.topAndBottomOffset = y
            // 100 ms of looper time lets the layout that follows the offset change finish before
            // width and state are read.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(state, scaling.state)
            assertEquals(width, scaling.width)
        }
    }

    @Test
    fun appBarWithNoScrollRangeKeepsTheFirstWidth() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val scaling = ScalingLayout(activity)
        activity.setContentView(CoordinatorLayout(activity).apply {
            // An AppBarLayout with no children has a scroll range of 0, the edge case this test
            // covers; the width must stay at 160 and the state must stay collapsed.
            addView(AppBarLayout(activity), CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(scaling, CoordinatorLayout.LayoutParams(160, 40).apply { behavior = ScalingLayoutBehavior(activity, null) })
        })
        shadowOf(getMainLooper()).idle()
        assertEquals(ScalingState.COLLAPSED, scaling.state)
        assertEquals(160, scaling.width)
    }
}
