/*
 * Reads the screen's width and height in pixels from the given context's display metrics, with
 * static entry points for Java callers.
 */
package com.norrimex.helpers

import android.content.Context

/** The screen's size in pixels. */
object ScreenHelper {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
