/*
 * Checks that EacademyViewPager, given a WRAP_CONTENT height, measures to its tallest page plus
 * its decor views and vertical padding.
 */
package com.norrimex.components

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EacademyViewPagerTest {
    @Test
    fun wrapsTallestPagePlusDecorAndPadding() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = EacademyViewPager(activity).apply {
            setPadding(0, 8, 0, 8)
            addView(View(activity), ViewPager.LayoutParams().apply { isDecor = true; gravity = Gravity.TOP; height = 48 })
            adapter = object : PagerAdapter() {
                override fun getCount() = 2
                override fun isViewFromObject(view: View, page: Any) = view === page
                // Page 0 asks for 100 px and page 1 for 300 px; ViewPager's default offscreen
                // limit of 1 keeps both created at once, so the tallest is 300.
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(activity).apply { minimumHeight = 100 + 200 * position; container.addView(this) }
                override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
            }
        }
        activity.setContentView(pager, ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(getMainLooper()).idle()
        // The expected height is 300 (page 1) + 48 (the top decor view) + 8 + 8 (top and bottom
        // padding) = 364.
        assertEquals(300 + 48 + 8 + 8, pager.height)
    }
}
