/*
 * Runnable that compares a PopupWindow's current on-screen location, taken from its content view,
 * with an expected point and moves the window when they differ, keeping its size through the -1
 * width and height.
 */
package com.torrotra.emoji;

import android.graphics.Point;
import android.widget.PopupWindow;

public final class PopupPositionUpdater implements Runnable {

  public final PopupWindow popupWindow;
  public final Point position;

  public PopupPositionUpdater(final PopupWindow popupWindow, final Point position) {
    this.popupWindow = popupWindow;
    this.position = position;
  }

  @Override
  public void run() {
    final Point currentPosition = Utils.locationOnScreen(this.popupWindow.getContentView());
    if (currentPosition.x != this.position.x || currentPosition.y != this.position.y) {
      final int dx = currentPosition.x - this.position.x;
      final int dy = currentPosition.y - this.position.y;
      // Example with expected x 50: current x 60 gives dx 10 and new x 50 - 10 = 40; current x 45
      // gives dx -5 and new x 50 + (-5) = 45; y is computed the same way.
      final int x = currentPosition.x > this.position.x ? this.position.x - dx : this.position.x + dx;
      final int y = currentPosition.y > this.position.y ? this.position.y - dy : this.position.y + dy;
      this.popupWindow.update(x, y, -1, -1);
    }
  }
}
