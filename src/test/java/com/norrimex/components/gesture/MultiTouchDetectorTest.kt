/*
 * Feeds hand-built MotionEvents to MultiTouchDetector and records the listener callbacks. A
 * one-finger swipe checks the touch-slop hold-back and that a fast lift reports a fling. A
 * two-finger spread checks that the scale factor is the ratio of successive finger spans.
 */
package com.norrimex.components.gesture

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_UP
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiTouchDetectorTest {
    /**
     * Builds one pointer per x value, with ids 0, 1 and so on; y is always 0 and downTime is 0 for
     * every event.
     */
    private fun event(time: Long, action: Int, vararg xs: Float): MotionEvent = MotionEvent.obtain(0, time, action, xs.size,
        Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } },
        Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it] } }, 0, 0, 1f, 1f, 0, 0, 0, 0)

    @Test
    fun reportsDragPastSlopFlingAndScale() {
        val drags = mutableListOf<Float>()
        val scales = mutableListOf<Float>()
        var flingX = 0f
        val detector = MultiTouchDetector(RuntimeEnvironment.getApplication(), object : GestureListener {
            override fun onDrag(dx: Float, dy: Float) { drags += dx }
            override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) { scales += scaleFactor }
            override fun onFling(startX: Float, startY: Float) { flingX = startX }
        })
        // slop 8 px: the move to 5 is held back, then counted into the first drag
        listOf(ACTION_DOWN to 0f, ACTION_MOVE to 5f, ACTION_MOVE to 20f, ACTION_MOVE to 60f, ACTION_UP to 100f)
            .forEachIndexed { i, (action, x) -> detector.onTouchEvent(event(10L * i, action, x)) }
        // 0 to 20 gives 20, and 20 to 60 gives 40; the UP at 100 adds no drag, only the fling.
        assertEquals(listOf(20f, 40f), drags)
        assertTrue(flingX < -1000f) // negated velocity of a fast swipe right
        // second finger down, then the spread grows 200 -> 400 -> 600
        detector.onTouchEvent(event(1000, ACTION_DOWN, 100f))
        // The pointer index 1 is packed into the action bits; the second finger lands at x 300,
        // for a span of 200.
        detector.onTouchEvent(event(1010, ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f))
        detector.onTouchEvent(event(1020, ACTION_MOVE, 0f, 400f))
        detector.onTouchEvent(event(1030, ACTION_MOVE, -100f, 500f))
        // The first move gives 400 / 200 = 2; the last gives 600 / 400 = 1.5.
        assertEquals(600f / 400f, scales.last(), 0.01f)
    }
}
