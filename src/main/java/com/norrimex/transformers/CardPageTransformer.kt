package com.norrimex.transformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/** Cards shrink a little as they move off the centre, so the neighbours peek in smaller. */
class CardPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.1f * min(abs(position), 1f)
        page.scaleX = scale
        page.scaleY = scale
    }
}
