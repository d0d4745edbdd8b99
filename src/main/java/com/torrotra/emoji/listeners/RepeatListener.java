package com.torrotra.emoji.listeners;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles repeating a click event for a given interval. This is useful to
 * support the repeated press (hold) of a view.
 */
public final class RepeatListener implements View.OnTouchListener {

  /**
   * The no-argument Handler binds to the Looper of the constructing thread, so construct this
   * listener on such a thread.
   */
  public final Handler handler = new Handler();

  public final long initialDelay;
  public final long normalInterval;
  public final View.OnClickListener clickListener;

  public View downView;

  public final Runnable repeatTask = new Runnable() {
    @Override
    public void run() {
      // A pending run after release finds downView null and stops without clicking.
      if (RepeatListener.this.downView != null) {
        RepeatListener.this.handler.removeCallbacksAndMessages(RepeatListener.this.downView);
        // Reschedules itself before the click, with downView as the token, so that ACTION_UP can
        // cancel it by that token.
        RepeatListener.this.handler.postAtTime(
          this, RepeatListener.this.downView, SystemClock.uptimeMillis() + RepeatListener.this.normalInterval);
        RepeatListener.this.clickListener.onClick(RepeatListener.this.downView);
      }
    }
  };

  /**
   * RepeatListener constructor.
   *
   * @param initialDelay
   *            The interval after first click event
   * @param normalInterval
   *            The interval after second and subsequent click events
   * @param clickListener
   *            The OnClickListener, that will be called
   *            periodically
   */
  public RepeatListener(final long initialDelay,
    final long normalInterval,
    final View.OnClickListener clickListener) {
    if (clickListener == null)
      throw new IllegalArgumentException("null runnable");
    if (initialDelay < 0 || normalInterval < 0)
      throw new IllegalArgumentException("negative interval");

    this.initialDelay = initialDelay;
    this.normalInterval = normalInterval;
    this.clickListener = clickListener;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    boolean handled = false;
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Drops any repeat still pending from an earlier press.
        this.handler.removeCallbacks(this.repeatTask);
        this.handler.postAtTime(this.repeatTask, this.downView, SystemClock.uptimeMillis() + this.initialDelay);
        this.downView = view;
        this.downView.setPressed(true);
        // The first click fires immediately on press. Repeats start after initialDelay and then
        // occur every normalInterval.
        this.clickListener.onClick(view);
        handled = true;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        this.handler.removeCallbacksAndMessages(this.downView);
        this.downView.setPressed(false);
        this.downView = null;
        handled = true;
        break;
    }
    // Returning true on ACTION_DOWN keeps later events coming here. ACTION_MOVE and other actions
    // return false.
    return handled;
  }
}
