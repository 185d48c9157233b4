/*
 * Declares an empty interface with no methods for types to implement.
 */
package com.norrimex.components.gesture;

public interface GestureMarkerFour {
}
