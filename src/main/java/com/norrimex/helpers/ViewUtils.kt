package com.norrimex.helpers

import android.view.View

/** Visibility changes by name: hide keeps the view's space (INVISIBLE), gone gives it up (GONE). */
object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }
}

fun View.show() = ViewUtils.show(this)

fun View.makeVisible() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)
