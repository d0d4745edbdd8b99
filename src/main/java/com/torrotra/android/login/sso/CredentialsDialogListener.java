package com.torrotra.android.login.sso;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Client;
import com.torrotra.android.views.UsernamePasswordFragmentListener;
import com.torrotra.modules.logging.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Dialog listener for getCredentials. Either button releases the waiting thread through the
 * provider's current latch.
 */
class CredentialsDialogListener implements UsernamePasswordFragmentListener {
    public final UserInputedCredentialsProvider this$0;
    public final AtomicReference val$credentialsAtomicReference;
    public final Handler val$handler;
    public final SsoLoginView val$ssoLoginView;

    public CredentialsDialogListener(UserInputedCredentialsProvider userInputedCredentialsProvider, AtomicReference atomicReference, Handler handler, SsoLoginView ssoLoginView) {
        this.this$0 = userInputedCredentialsProvider;
        this.val$credentialsAtomicReference = atomicReference;
        this.val$handler = handler;
        this.val$ssoLoginView = ssoLoginView;
    }

    @Override
    public void onCancelClick() {
        Log.i("[Network] Failed to get client credentials");
        // The latch can already be null if the request was cancelled or the wait finished.
        CountDownLatch latch = this.this$0.credentialsLatch;
        if (latch != null) {
            latch.countDown();
        }
        this.val$handler.post(new SsoViewStateRunnable(this.val$ssoLoginView, 3));
        // Stops hasRemainingAttempt from allowing more prompts until cancelCredentialsRequest
        // resets it.
        this.this$0.userCancelled.set(true);
    }

    @Override
    public void onConfirmationClick(@NonNull String username, @NonNull String password) {
        Log.i("[Network] Got client credentials");
        // Set before countDown, so the woken thread reads these credentials.
        this.val$credentialsAtomicReference.set(new Client.SymphonyCredentialsProvider.Credentials(username, password));
        CountDownLatch latch = this.this$0.credentialsLatch;
        if (latch != null) {
            latch.countDown();
        }
        this.val$handler.post(new SsoViewStateRunnable(this.val$ssoLoginView, 4));
    }
}
