/*
 * Supplies user-entered credentials to the http client. It blocks the calling thread while the
 * dialog runs on the main looper, then returns whatever CredentialsDialogListener stored, or null
 * on timeout or cancellation. Three attempts and a cancel flag feed hasRemainingAttempt.
 * cancelCredentialsRequest releases any waiting thread and resets all of this state.
 */
package com.torrotra.android.login.sso;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Client;
import com.torrotra.modules.logging.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("squid:S1141")
class UserInputedCredentialsProvider implements Client.SymphonyCredentialsProvider {
  @NonNull
  public final WeakReference<SsoLoginView> viewRef;
  @NonNull
  public final AtomicBoolean credentialsRequested = new AtomicBoolean(false);
  @NonNull
  public final AtomicInteger remainingAttempts = new AtomicInteger(3);
  @NonNull
  public final AtomicBoolean userCancelled = new AtomicBoolean(false);
  @Nullable
  public volatile CountDownLatch credentialsLatch;

  public UserInputedCredentialsProvider(@NonNull SsoLoginView ssoLoginView) {
    viewRef = new WeakReference<>(ssoLoginView);
  }

  public void cancelCredentialsRequest() {
    CountDownLatch latch = credentialsLatch;
    if (latch != null) {
      latch.countDown();
      credentialsLatch = null;
    }
    credentialsRequested.set(false);
    remainingAttempts.set(3);
    userCancelled.set(false);
  }

  @Nullable
  @Override
  public synchronized Credentials getCredentials(@NonNull String url) {
    credentialsRequested.set(true);
    // getAndDecrement logs the value before it is decremented: the first call logs 3 and leaves 2,
    // and the third leaves 0. The attempt is used even if the view is gone.
    Log.i("[Network] Requesting user credentials (%d remaining attempt)",
        remainingAttempts.getAndDecrement());
    SsoLoginView ssoLoginView = viewRef.get();
    if (ssoLoginView == null) {
      return null;
    }

    // The dialog and view states must change on the main thread. Posts to one handler run in the
    // order they are made.
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new SsoViewStateRunnable(ssoLoginView, 0));

    final AtomicReference<Credentials> credentialsReference = new AtomicReference<>(null);
    final CountDownLatch latch = new CountDownLatch(1);
    // The latch is published before the dialog is posted, so the listener and
    // cancelCredentialsRequest can both find it.
    credentialsLatch = latch;

    handler.post(new SsoAuthDialogRunnable(this, ssoLoginView, credentialsReference, handler, url));
    try {
      // The result of await is ignored. After two minutes with no answer, the reference is still
      // null, and null is returned.
      latch.await(2, TimeUnit.MINUTES);
    } catch (InterruptedException e) {
      // Stop waiting and return whatever was entered so far
      Thread.currentThread().interrupt();
    }
    handler.post(new SsoViewStateRunnable(ssoLoginView, 1));
    handler.post(new SsoViewStateRunnable(ssoLoginView, 2));
    // Cleared so that a dialog answered late releases nothing.
    credentialsLatch = null;

    return credentialsReference.get();
  }

  @Override
  public boolean hasRemainingAttempt() {
    return credentialsRequested.get() && remainingAttempts.get() > 0 && !userCancelled.get();
  }
}
