package com.torrotra.emoji;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * View helpers of the emoji keyboard.
 */
final class Utils {

  private Utils() {
  }

  /**
   * Top left corner of the view on the screen.
   */
  @NonNull
  static Point locationOnScreen(@NonNull View view) {
    final int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new Point(location[0], location[1]);
  }
}
