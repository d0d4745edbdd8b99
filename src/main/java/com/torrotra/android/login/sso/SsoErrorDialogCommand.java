/*
 * Command that, when invoked on an SSO login view, shows that view's error dialog with the code
 * and message given at construction; any other target fails the cast.
 */
package com.torrotra.android.login.sso;

import com.torrotra.android.base.IBaseView;

public final class SsoErrorDialogCommand implements IBaseView.Proxy.Method {

    public final String errorMessage;

    public final int errorCode;

    public SsoErrorDialogCommand(int errorCode, String originalMessage){
        this.errorCode = errorCode;
        this.errorMessage = originalMessage;
    }

    @Override
    public final void invoke(Object instance) {
        ((SsoLoginView) instance).showErrorDialog(errorCode, errorMessage);
    }
}
