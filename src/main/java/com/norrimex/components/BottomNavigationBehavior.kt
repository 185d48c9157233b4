/*
 * Slides a CoordinatorLayout child down as content scrolls vertically and snaps it fully shown or
 * hidden when scrolling stops. onStartNestedScroll accepts only vertical scrolls, records the
 * scroll type and cancels any running snap. onNestedPreScroll then moves translationY by each
 * scroll delta, kept within 0..height. onStopNestedScroll animates the child to 0 or to its
 * height, depending on which half it sits in. Snackbars are anchored to the child's top so they
 * appear above it.
 */
package com.norrimex.components

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import kotlin.math.max
import kotlin.math.min

internal class BottomNavigationBehavior<V : View>(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<V>(context, attrs) {

    private var nestedScrollType: Int = 0
    private var translationAnimator: ValueAnimator? = null
    private var enabled: Boolean = true

    @SuppressLint("RestrictedApi")
    private fun animateVisibility(child: View, visible: Boolean) {
        if (translationAnimator == null) {
            translationAnimator = ValueAnimator()
            translationAnimator!!.interpolator = DecelerateInterpolator()
            translationAnimator!!.duration = 150
            // The listener is attached only once and is bound to the child passed on the first
            // call, so later calls reuse it.
            translationAnimator!!.addUpdateListener(TranslationUpdater(child))
        } else {
            translationAnimator!!.cancel()
        }
        // The animation starts from the current offset, so a cancelled snap continues smoothly;
        // for example, with height 56 and translationY 20, hiding runs from 20 to 56.
        translationAnimator!!.setFloatValues(child.translationY, if (visible) 0f else child.height.toFloat())
        translationAnimator!!.start()
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (!enabled) return
        // Snaps after a scroll that started by touch, or when a non-touch (fling) scroll stops.
        if (nestedScrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            // Half-way rule: with height 56, translationY 27 shows the child and 28 hides it.
            if (child.translationY < child.height * 0.5f) {
                animateVisibility(child, true)
            } else {
                animateVisibility(child, false)
            }
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            val layoutParams = dependency.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                layoutParams.anchorId = child.id
                layoutParams.gravity = Gravity.TOP // position at the top of the dependency (bottom nav)
                layoutParams.anchorGravity = Gravity.TOP
                dependency.setLayoutParams(layoutParams)
            }
        }
        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dxConsumed: Int, dyConsumed: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type)
        // Clamps to 0..height: with height 56, translationY 50 and delta 10, the result is 56.
        child.translationY = max(0f, min(child.height.toFloat(), child.translationY + dyConsumed))
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val started = nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
        if (started) {
            nestedScrollType = type
            if (translationAnimator != null) {
                translationAnimator!!.cancel()
            }
        }
        return started
    }
}
