/*
 * Ties a ScalingLayout child to an AppBarLayout in a CoordinatorLayout. As the bar scrolls, the
 * behavior turns the bar's offset into scaling progress and moves the child so that it rides the
 * bar's bottom edge until it settles at the toolbar offset.
 */
package com.norrimex.components.scalingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norrimex.gyanodaya.R;
import com.google.android.material.appbar.AppBarLayout;

public class ScalingLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    private final float toolbarSize;
    public ScalingLayoutBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Offset in pixels at which the child stops following the bar.
        toolbarSize=context.getResources().getDimensionPixelSize(R.dimen.sl_toolbar_size);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The child must be a ScalingLayout, or this cast throws.
        ScalingLayout scalingLayout=(ScalingLayout) child;
        // The app bar's y runs from 0 to minus the total scroll range as it collapses. For
        // example, y -150 with range 300 gives progress 0.5. A bar with no range stays at 0.
        scalingLayout.setProgress(((AppBarLayout)dependency).getTotalScrollRange()==0?0:-(dependency.getY()/((AppBarLayout)dependency).getTotalScrollRange()));
        // Example: with range 300 and child height 200, y 0 gives 300 > 100, so the translation is
        // 300 + toolbarSize - 100; y -250 gives 50, which is not above 100, so the translation
        // stays at toolbarSize.
        scalingLayout.setTranslationY(dependency.getY()+((AppBarLayout)dependency).getTotalScrollRange()>scalingLayout.getMeasuredHeight()/2.0F?((AppBarLayout)dependency).getTotalScrollRange()+dependency.getY()+toolbarSize-scalingLayout.getMeasuredHeight()/2.0F:toolbarSize);
        return super.onDependentViewChanged(parent,child,dependency);
    }
}
