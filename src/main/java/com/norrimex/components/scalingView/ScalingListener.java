/*
 * Declares no methods; ScalingLayout only stores the instance given to setListener.
 */
package com.norrimex.components.scalingView;

public interface ScalingListener {

}
