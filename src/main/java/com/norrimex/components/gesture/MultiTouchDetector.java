/*
 * Turns raw touch events into drag, pinch-scale and fling callbacks on a GestureListener. Each
 * event first goes to a ScaleGestureDetector, which reports scale factors with their focus points.
 * A switch on the masked action then tracks one active pointer. Down picks the first pointer and
 * starts a VelocityTracker, move reports drags once the pointer has passed the touch slop, and up
 * reports a fling when the release speed reaches the platform minimum. After every event the
 * active pointer's index is looked up again, because pointer indices shift as fingers go down and
 * up.
 */
package com.norrimex.components.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

final class MultiTouchDetector {

  /**
   * Detects scaling gestures using {@link ScaleGestureDetector}
   */
  final ScaleGestureDetector detector;
  GestureListener listener;
  /**
   * Stays false until the first move past the touch slop, and is reset on each down.
   */
  boolean dragging;

  //region ----Pointer_gesture_variables---
  private int active_pointer_id = -1;
  /**
   * Refreshed at the end of every onTouchEvent call, since the same pointer id can sit at
   * different indices in different events.
   */
  private int active_pointer_index = 0;
  private float lastX, lastY;
  private final float touchSlop, minFlingVelocity;
  private VelocityTracker velocityTracker;
  //endregion

  MultiTouchDetector(Context context, GestureListener gestureListener) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    // Both values are scaled for the device density; the fling minimum is in pixels per second.
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();
    listener = gestureListener;
    ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Returning false tells the detector to keep accumulating movement instead of resetting
        // its baseline.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) return false;

        // Zero passes this check; only a negative factor is dropped, and that case still returns
        // true.
        if (scaleFactor >= 0) {
          listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
      }

      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
      }
    };

    detector = new ScaleGestureDetector(context, scaleListener);
  }

  /**
   * Get the x-position of the active pointer
   *
   */
  private float getPointerX(MotionEvent event) {
    // If reading at the stored index throws, for example when findPointerIndex gave -1, the first
    // pointer's x is used instead.
    try {
      return event.getX(active_pointer_index);
    } catch (Exception ignored) {
      return event.getX();
    }

  }

  /**
   * Get the y-position of the active pointer
   *
   */
  private float getPointerY(MotionEvent event) {
    try {
      return event.getY(active_pointer_index);
    } catch (Exception ignored) {
      return event.getY();
    }

  }

  /**
   * Passes the event to the scale detector and tracks drags and flings
   * of the active pointer. The first pointer (index:0) is the active one by default.
   *
   * @param event
   * @return always true
   */
  public final boolean onTouchEvent(MotionEvent event) {
    try {
      detector.onTouchEvent(event);
      // Masking removes the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
      // lifted.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          // the first pointer becomes the active one
          active_pointer_id = event.getPointerId(0);
          // A new tracker for each gesture; up and cancel recycle it.
          velocityTracker = VelocityTracker.obtain();
          if (velocityTracker != null) {
            velocityTracker.addMovement(event);
          }
          lastX = getPointerX(event);
          lastY = getPointerY(event);
          dragging = false;

          break;
        case MotionEvent.ACTION_POINTER_UP:
          // The index sits in bits 8 to 15, so an action of 0x0106 decodes to pointer index 1.
          final int pointerIndex = (event.getAction() &
                  MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                  MotionEvent.ACTION_POINTER_INDEX_SHIFT;

          final int pointerId = event.getPointerId(pointerIndex);
          if (pointerId == active_pointer_id) {
            // we lost the active pointer, we have to revert to the next pointer.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            active_pointer_id = event.getPointerId(newPointerIndex);
            lastX = event.getX(newPointerIndex);
            lastY = event.getY(newPointerIndex);
          }
          break;
        case MotionEvent.ACTION_MOVE:
          // control to the active pointer
          final float x = getPointerX(event);
          final float y = getPointerY(event);
          final float dx = x - lastX;
          final float dy = y - lastY;

          if (!dragging) {
            // Uses Euclidean distance: with an 8 px slop, a move of (6, 6) is about 8.49 px and
            // starts a drag.
            dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
          }
          if (dragging) {
            listener.onDrag(dx, dy);
            lastX = x;
            // The last point moves only while dragging, so before the slop is crossed every delta
            // is measured from the down point.
            lastY = y;

            if (velocityTracker != null) {
              velocityTracker.addMovement(event);
            }
          }

          break;
        case MotionEvent.ACTION_CANCEL:
          active_pointer_id = -1;
          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
        case MotionEvent.ACTION_UP:
          // control to primary
          active_pointer_id = -1;
          if (dragging && velocityTracker != null) {

            lastX = getPointerX(event);
            lastY = getPointerY(event);

            velocityTracker.addMovement(event);
            // 1000 gives velocities in pixels per second, the same unit as minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

            // Either axis reaching the minimum is enough.
            if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
              // Both components are negated, so the values passed on point opposite to the
              // finger's motion.
              listener.onFling(-vX, -vY);
            }
          }

          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }

          break;
      }

      // After up or cancel the id is -1, so the lookup falls back to pointer id 0.
      active_pointer_index = event.findPointerIndex(active_pointer_id != -1 ? active_pointer_id : 0);

      return true;
    } catch (IllegalArgumentException ignored) {
      // invalid pointer index, the event is dropped
    }
    return true;
  }
}
