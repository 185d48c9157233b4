/*
 * Declares one boolean query, isEnabled, for implementers to answer.
 */
package com.norrimex.components.gesture;

public interface GestureEnabledCheck {
  boolean isEnabled();
}
