package com.norrimex.sheet

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView

class SheetToggleListener(private val context: Context,
                          private val sheet: View,
                          private val backdrop: View,
                          private val interpolator: Interpolator?,
                          private val collapsedIcon: Drawable?,
                          private val expandedIcon: Drawable?,
                          private val content: View) : View.OnClickListener {
    private var animatorSet: AnimatorSet
    private var expanded: Boolean = false
    private val screenHeight: Int

    /**
     * The context must be an Activity, or the cast throws when the listener is built.
     */
    init {
        this.animatorSet = AnimatorSet()
        val displaymetrics = DisplayMetrics()
        (context as Activity).windowManager
                .defaultDisplay
                .getMetrics(displaymetrics)
        this.screenHeight = displaymetrics.heightPixels
    }

    override fun onClick(v: View) {
        // State flips first, so the icon and the target offset below both reflect the new state.
        expanded = !expanded

        // Listeners are removed before ending, so stopping the previous set fires no callbacks.
        animatorSet.removeAllListeners()
        animatorSet.end()
        animatorSet.cancel()

        // Ensure that both icons are available
        if (collapsedIcon != null && expandedIcon != null) {
            // If the collapsed icon and the expanded icon have been 
            // set update the icon to the triggering button
            if (v !is ImageView) {
                // Thrown only when both icons are set; by then the expanded state has already
                // flipped.
                throw IllegalArgumentException("updateIcon() must be called on an ImageView")
            }
            // Update the icon to the current state
            if (expanded) {
                v.setImageDrawable(expandedIcon)
            } else {
                v.setImageDrawable(collapsedIcon)
            }
        }
        // Expanded: move the sheet down by the content height plus 100 px
        val animator = ObjectAnimator.ofFloat(sheet, "translationY",
                (if (expanded) (content.height + 100) else (0)).toFloat())

        animator.duration = 500
        if (interpolator != null) {
            animator.interpolator = interpolator
        }
        // A new set for each toggle, started as a whole, so the next toggle's end() stops it.
        animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.start()

    }
}
