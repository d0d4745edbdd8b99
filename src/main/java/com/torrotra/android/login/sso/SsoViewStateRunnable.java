/*
 * Runnable that applies one change to a stored SSO login view: set the IDLE state, dismiss the
 * auth dialog, or set the LOADING state. The integer type picks the change.
 */
package com.torrotra.android.login.sso;

public final class SsoViewStateRunnable implements Runnable {

    public final SsoLoginView view;

    public final int type;

    public SsoViewStateRunnable(SsoLoginView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        // Only 0 sets IDLE and only 1 dismisses the dialog; 2, 3 and any unknown value all set
        // LOADING.
        switch (type) {
            case TIME_OUT_INVALIDATE_VIEW:
                view.setViewState(SsoLoginViewState.IDLE);
                break;
            case DISMISS_AUTH_DIALOG:
                view.dismissAuthDialog();
                break;
            case INVALIDATE_REQUEST:
                view.setViewState(SsoLoginViewState.LOADING);
                break;
            case TIME_OUT_RETRY_TRANSACTION:
            default:
                view.setViewState(SsoLoginViewState.LOADING);
                break;
        }
    }

    /* Available operations */
    private static final int TIME_OUT_INVALIDATE_VIEW = 0;
    private static final int DISMISS_AUTH_DIALOG = 1;
    private static final int INVALIDATE_REQUEST = 2;
    private static final int TIME_OUT_RETRY_TRANSACTION = 3;
}
