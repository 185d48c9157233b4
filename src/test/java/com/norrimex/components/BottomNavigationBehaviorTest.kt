/*
 * Puts a plain view with BottomNavigationBehavior at the bottom of a CoordinatorLayout, beside a
 * NestedScrollView, and drives nested scrolling by hand. A 20 px pre-scroll must push the 56 px
 * bar down by 20. Stopping must snap the bar back, since 20 is under half of 56. A shown Snackbar
 * must then end with its bottom at the bar's top.
 */
package com.norrimex.components

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat.TYPE_TOUCH
import androidx.core.widget.NestedScrollView
import com.google.android.material.snackbar.Snackbar
import com.norrimex.gyanodaya.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BottomNavigationBehaviorTest {
    @Test
    fun followsScrollSnapsAndKeepsSnackbarAbove() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val bar = View(activity).apply { id = View.generateViewId() }
        val scroller = NestedScrollView(activity)
        val coordinator = CoordinatorLayout(activity).apply {
            addView(scroller, MATCH_PARENT, MATCH_PARENT)
            addView(bar, CoordinatorLayout.LayoutParams(MATCH_PARENT, 56).apply {
                gravity = Gravity.BOTTOM
                behavior = BottomNavigationBehavior<View>(activity, Robolectric.buildAttributeSet().build())
            })
        }
        activity.setContentView(coordinator)
        // The idle lets the first layout pass run, so the bar has its 56 px height before any
        // scrolling.
        val looper = shadowOf(getMainLooper()).apply { idle() }
        scroller.startNestedScroll(View.SCROLL_AXIS_VERTICAL, TYPE_TOUCH)
        // dy is 20; the consumed array is not checked, only the bar's translation.
        scroller.dispatchNestedPreScroll(0, 20, IntArray(2), null, TYPE_TOUCH)
        assertEquals(20f, bar.translationY)
        scroller.stopNestedScroll(TYPE_TOUCH)
        // 300 ms of looper time lets the snap-back animation finish.
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(0f, bar.translationY) // under half the height: snapped back in
        val snackbar = Snackbar.make(coordinator, "Saved", Snackbar.LENGTH_INDEFINITE).apply { show() }
        looper.idleFor(Duration.ofMillis(300))
        // Once the show animation settles, the snackbar sits directly above the bar rather than
        // under it.
        assertEquals(bar.top, snackbar.view.bottom)
    }
}
