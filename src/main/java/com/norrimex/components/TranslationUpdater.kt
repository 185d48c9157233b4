/*
 * Applies each Float frame of a ValueAnimator to a view's vertical translation.
 */
package com.norrimex.components

import android.animation.ValueAnimator
import android.view.View

internal class TranslationUpdater(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }

}
