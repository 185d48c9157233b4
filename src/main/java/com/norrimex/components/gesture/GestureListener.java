package com.norrimex.components.gesture;

// Callback for drag, scale and fling gestures
interface GestureListener {
  void onDrag(float dx, float dy);

  void onScale(float scaleFactor, float focusX, float focusY);

  /**
   * Receives the negated fling velocities, in pixels per second.
   */
  void onFling(float startX, float startY);
}
