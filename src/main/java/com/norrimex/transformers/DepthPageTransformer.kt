package com.norrimex.transformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** The page leaving to the left stays put; the one coming from the right fades and grows in from behind it. */
class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val behind = position > 0 && position < 1
        val scale = if (behind) 0.75f + 0.25f * (1 - position) else 1f
        page.alpha = if (abs(position) >= 1) 0f else if (behind) 1 - position else 1f
        page.translationX = if (behind) -page.width * position else 0f
        page.scaleX = scale
        page.scaleY = scale
    }
}
