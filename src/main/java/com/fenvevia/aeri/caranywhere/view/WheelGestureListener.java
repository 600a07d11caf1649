/*
 * Drives a WheelView by writing its shared fields. A down sets dragging and any scroll clears it.
 * A scroll moves scrollOffset by the vertical distance, clamps it to 0..maxScrollOffset and
 * redraws.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
  final WheelView wheel;

  WheelGestureListener(WheelView w) {
    this.wheel = w;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    wheel.dragging = true;

    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    wheel.dragging = false;

    if (wheel.scrollOffset <= wheel.maxScrollOffset && wheel.scrollOffset >= 0) {
      wheel.scrollOffset += distanceY;

      if (wheel.scrollOffset > wheel.maxScrollOffset) {
        wheel.scrollOffset = wheel.maxScrollOffset;
      } else if (wheel.scrollOffset < 0) {
        wheel.scrollOffset = 0;
      }

      wheel.invalidate();
    }

    // This false reaches WheelView.onTouchEvent as eventConsumed.
    return false;
  }
}
