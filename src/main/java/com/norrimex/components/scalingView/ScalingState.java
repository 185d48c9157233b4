/*
 * The three stages ScalingLayout derives from its current corner radius.
 */
package com.norrimex.components.scalingView;

public enum ScalingState {
    EXPANDED,
    COLLAPSED,
    PROGRESSING
}
