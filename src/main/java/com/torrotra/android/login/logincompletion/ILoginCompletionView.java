/*
 * Extends the base login-flow view contract with showUserInfo and supplies the Proxy that the
 * completion presenter is built with.
 */
package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.base.IBaseLoginFlowView;

/**
 * View interface for login completion after login.
 *
 */
interface ILoginCompletionView extends IBaseLoginFlowView {

    void showUserInfo(Contact userInfo);

    /**
     * Proxy class for interface.
     */
    final class Proxy extends IBaseLoginFlowView.Proxy<ILoginCompletionView> implements ILoginCompletionView {

        @Override
        public void showUserInfo(final Contact userInfo) {
            // Wraps the call in an adapter whose invoke casts its argument to this interface and
            // calls showUserInfo with the same contact.
            invoke(new LoginCompletionAdapter(userInfo));
        }

        @NonNull
        @Override
        public ILoginCompletionView returnThis() {
            return this;
        }
    }
}
