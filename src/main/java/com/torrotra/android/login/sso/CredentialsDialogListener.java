/*
 * Bridges the credentials dialog, whose callbacks run on the thread the handler posts to, back to
 * the worker thread blocked in UserInputedCredentialsProvider.getCredentials. A confirmation
 * stores the entered pair in the shared AtomicReference and then releases the provider's latch so
 * the waiting thread can return it. A cancellation releases the same latch with the reference left
 * untouched and sets the provider's userCancelled flag. Both callbacks also post a view-state
 * update to the handler.
 */
package com.torrotra.android.login.sso;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Client;
import com.torrotra.android.views.UsernamePasswordFragmentListener;
import com.torrotra.modules.logging.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

class CredentialsDialogListener implements UsernamePasswordFragmentListener {
    public final UserInputedCredentialsProvider provider;
    public final AtomicReference credentialsReference;
    public final Handler handler;
    public final SsoLoginView ssoLoginView;

    public CredentialsDialogListener(UserInputedCredentialsProvider provider, AtomicReference credentialsReference, Handler handler, SsoLoginView ssoLoginView) {
        this.provider = provider;
        this.credentialsReference = credentialsReference;
        this.handler = handler;
        this.ssoLoginView = ssoLoginView;
    }

    @Override
    public void onCancelClick() {
        Log.i("[Network] Failed to get client credentials");
        // The volatile field is read once into a local. The provider sets it to null after waiting
        // or on cancel, so a dialog answered after that finds null and releases nothing.
        CountDownLatch latch = this.provider.credentialsLatch;
        if (latch != null) {
            latch.countDown();
        }
        this.handler.post(new SsoViewStateRunnable(this.ssoLoginView, 3));
        // While this flag is set, hasRemainingAttempt returns false, so parseResponse stops
        // re-sending requests that ask for authentication.
        this.provider.userCancelled.set(true);
    }

    @Override
    public void onConfirmationClick(@NonNull String username, @NonNull String password) {
        Log.i("[Network] Got client credentials");
        // The credentials are stored before the latch is released, so the thread that wakes in
        // getCredentials already sees them in the reference.
        this.credentialsReference.set(new Client.SymphonyCredentialsProvider.Credentials(username, password));
        CountDownLatch latch = this.provider.credentialsLatch;
        if (latch != null) {
            latch.countDown();
        }
        this.handler.post(new SsoViewStateRunnable(this.ssoLoginView, 4));
    }
}
