/*
 * Runnable that, when run, asks the stored SSO login view to show its credentials dialog for the
 * stored URL. It passes a new CredentialsDialogListener built from the provider, shared result
 * reference, handler and view given at construction.
 */
package com.torrotra.android.login.sso;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

public final class SsoAuthDialogRunnable implements Runnable {

    public final UserInputedCredentialsProvider provider;

    public final String url;

    public final Handler handler;

    public final AtomicReference result;

    public final SsoLoginView view;

    public SsoAuthDialogRunnable(
            UserInputedCredentialsProvider provider,
            SsoLoginView view,
            AtomicReference result,
            Handler handler,
            String url
    ) {
        this.provider = provider;
        this.view = view;
        this.result = result;
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final void run() {
        // A new listener is built on each run, so running this twice shows the dialog twice, each
        // with its own listener sharing one result reference.
        view.showAuthDialog(new CredentialsDialogListener(provider, result, handler, view), url);
    }
}
