package com.torrotra.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;

import java.util.ArrayList;
import java.util.List;

import app.tasks.AuthenticatingRepeatRunnable;

/**
 * Counts started and resumed activities to tell when the whole app, not a single activity, enters
 * or leaves the foreground.
 */
public class BackgroundAwareCallbackDelegator implements Application.ActivityLifecycleCallbacks {

  public List<BackgroundAwareCallbacks> callbacks = new ArrayList<>();
  public int startedActivityCount = 0;
  public int resumedActivityCount = 0;
  public Handler handler = new Handler();
  public Runnable backgroundRunnable = new AuthenticatingRepeatRunnable(this);
  /**
   * True at the start, and again once no activity resumed within the delay after the last pause
   * (backgroundRunnable sets it); the next resume clears it. notifyBackgroundIfIdle reports
   * background only while this is true.
   */
  public boolean firstResumePending = true;
  /**
   * Starts true so the first activity start reports a resume.
   */
  public boolean inBackground = true;
  public boolean resumeCallbackPending = false;

  public interface BackgroundAwareCallbacks {
    void onApplicationResumedFromBackground(@NonNull Activity activeActivity);

    void onApplicationSentToBackground();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedActivityCount++;
    // Notify a return from background, or callbacks registered while activities were already started.
    if (resumeCallbackPending || (startedActivityCount == 1 && inBackground)) {
      for (BackgroundAwareCallbacks callbacks : this.callbacks) {
        callbacks.onApplicationResumedFromBackground(activity);
      }
      // Both flags are cleared so further activity starts do not notify again.
      inBackground = false;
      resumeCallbackPending = false;
    }

    BaseApp.setAppVisible(true);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    resumedActivityCount++;
    // Only the change from 0 to 1 resumed activity matters. A resume after the pause was reported
    // clears the flag; otherwise this cancels the runnable posted when the last activity paused,
    // for example when moving between activities.
    if (resumedActivityCount == 1) {
      if (firstResumePending) {
        firstResumePending = false;
      } else {
        handler.removeCallbacks(backgroundRunnable);
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    resumedActivityCount--;
    if (resumedActivityCount == 0) {
      // The 700 ms delay lets another activity resume and remove the runnable before it runs.
      handler.postDelayed(backgroundRunnable, 700);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    startedActivityCount--;
    // Background is reported only once no activity is started.
    notifyBackgroundIfIdle();
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  public final void notifyBackgroundIfIdle() {
    if (startedActivityCount == 0 && firstResumePending) {
      BaseApp.setAppVisible(false);
      for (BackgroundAwareCallbacks callbacks : this.callbacks) {
        callbacks.onApplicationSentToBackground();
      }
      inBackground = true;
    }
  }

  public void setCallbacks(List<BackgroundAwareCallbacks> callbacks) {
    this.callbacks = callbacks;

    // Activities are already started: the new callbacks get the "resume" notification
    // on the next activity start.
    if (startedActivityCount > 0) {
      resumeCallbackPending = true;
    }
  }
}
