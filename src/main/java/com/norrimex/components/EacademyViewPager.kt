package com.norrimex.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * Allows the full expansion of views present on {@link ViewPager}
 */
class EacademyViewPager : ViewPager {

    private var maxChildHeight: Int = 0
    private var decorHeight: Int = 0
    private var widthSpec: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        widthSpec = widthMeasureSpec
        // Only UNSPECIFIED or AT_MOST heights are replaced; an EXACTLY height passes through
        // unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || View.MeasureSpec
                        .getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {

            // Once a page reports a non-zero height it is cached, so later or taller pages never
            // enlarge the pager.
            if (maxChildHeight == 0) {
                decorHeight = 0
                var j = 0
                val count = childCount
                while (j < count) {
                    val child = getChildAt(j)

                    val lp = child.layoutParams as ViewPager.LayoutParams
                    if (lp.isDecor) {
                        val verticalGravity = lp.gravity and Gravity.VERTICAL_GRAVITY_MASK
                        // Only top or bottom decor adds height; decor at other gravities is
                        // ignored.
                        if (verticalGravity == Gravity.TOP || verticalGravity == Gravity.BOTTOM) {
                            // Uses the decor's height from an earlier measure, which is 0 before
                            // its first measure.
                            decorHeight += child.measuredHeight
                        }
                    } else {

                        // Pages get an unbounded height so each reports its full natural height.
                        val measureSpecs = toMeasureSpecs(child.layoutParams!!)

                        child.measure(measureSpecs[0], measureSpecs[1])
                        maxChildHeight = Math.max(maxChildHeight, child.measuredHeight)
                    }
                    j++
                }
            }
            // For example, tallest page 300, top decor 48, padding 8 and 8 give exactly 364.
            heightMeasureSpec = View.MeasureSpec
                    .makeMeasureSpec(maxChildHeight + decorHeight + paddingBottom + paddingTop, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returns two MeasureSpec values for measuring a page: the width derived from
     * the pager's width spec and the child's layout width, the height unspecified.
     *
     * @param lp Layout parameters for the view to measure.
     * @return MeasureSpec values for measuring the view
     */
    private fun toMeasureSpecs(lp: ViewGroup.LayoutParams): IntArray {
        // We always have a widthSpec set from onMeasure

        val measureSpecs = intArrayOf(ViewGroup.getChildMeasureSpec(widthSpec, paddingLeft + paddingRight,
                lp.width), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return measureSpecs


    }

}
