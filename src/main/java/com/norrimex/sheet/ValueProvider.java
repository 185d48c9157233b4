/*
 * Declares boxed Integer bounds accessors and a readiness flag.
 */
package com.norrimex.sheet;

public interface ValueProvider {
    Integer getMinValue();
    Integer getMaxValue();
    boolean isReady();
}
