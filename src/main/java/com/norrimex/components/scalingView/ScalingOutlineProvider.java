package com.norrimex.components.scalingView;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline of a ScalingLayout. ScalingLayout updates the fields before each
 * setOutlineProvider call.
 */
public class ScalingOutlineProvider extends ViewOutlineProvider {

    int width;
    int height;
    float radius;

    ScalingOutlineProvider(int width, int height, float radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, width, height, radius);
    }
}
