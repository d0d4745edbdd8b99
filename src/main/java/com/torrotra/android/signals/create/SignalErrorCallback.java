/*
 * Holds an error code and message from a failed signal save and passes them to the create-signal
 * view. Kind 0 reports a creation error, and any other kind reports an update error.
 */
package com.torrotra.android.signals.create;

import com.torrotra.android.base.IBaseView;

public final class SignalErrorCallback implements IBaseView.Proxy.Method {
    public final int kind;
    public final int errorCode;
    public final String errorMessage;

    @Override // com.torrotra.android.base.IBaseView.Proxy.Method
    public final void invoke(Object obj) {
        switch (kind) {
            case 0: {
                // Both values come from the constructor unchanged, and the error message may be
                // whatever the caller passed in.
                int errorCode = this.errorCode;
                String errorMessage = this.errorMessage;
                ((ICreateSignalView) obj).onSignalCreateError(errorCode, errorMessage);
                return;
            }
            default: {
                int errorCode = this.errorCode;
                String errorMessage = this.errorMessage;
                ((ICreateSignalView) obj).onSignalUpdateError(errorCode, errorMessage);
                return;
            }
        }
    }

    public SignalErrorCallback(int errorCode, String errorMessage, int kind) {
        this.kind = kind;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
