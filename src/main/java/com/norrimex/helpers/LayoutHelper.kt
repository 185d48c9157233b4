package com.norrimex.helpers

import android.content.res.Resources
import android.view.View

/** Slide-in animation for list rows; Java callers reach it through the static members. */
object LayoutHelper {
    /** The height of a list row (72dp) in pixels: how far a row slides in from. */
    @JvmStatic
    fun defaultItemSize(): Int = (72 * Resources.getSystem().displayMetrics.density).toInt()

    /** Slides [view] up by [itemSize] pixels and fades it in, later for later rows; a [position] of -1 leaves it still. */
    @JvmStatic
    fun animate(view: View, position: Int, itemSize: Int) {
        if (position == -1) return
        view.translationY = itemSize.toFloat()
        view.alpha = 0f
        view.animate().translationY(0f).alpha(1f).setStartDelay(position * 50L).setDuration(300).start()
    }
}
