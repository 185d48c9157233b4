/*
 * Holds per-view scaling values. maxScale comes from the XML attribute, defaults to 5 and is
 * capped at 5, and screenWidth comes from the display; ScalingLayout fills in width, radius,
 * elevation and initialized itself.
 */
package com.norrimex.components.scalingView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.norrimex.gyanodaya.R;

public final class ScalingSettings {

    boolean initialized = false;
    float maxScale;
    float radius;
    int width;
    float elevation;
    int screenWidth;

    public ScalingSettings(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScalingLayout);
        maxScale = typedArray.getFloat(R.styleable.ScalingLayout_maxScale, 5);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        typedArray.recycle();
        if (maxScale > 5) maxScale = 5;
    }
}
