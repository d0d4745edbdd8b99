/*
 * Declares the SSO launcher view's one extra action, closing the screen. Its Proxy implements it
 * by invoking the CLOSE_LAUNCHER command, and returnThis returns the proxy itself.
 */
package com.torrotra.android.login.sso;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

public interface ISSOLauncherView extends IBaseLoginFlowView {

    void closeActivity();

    final class Proxy extends IBaseLoginFlowView.Proxy<ISSOLauncherView> implements ISSOLauncherView {

        @Override
        public void closeActivity() {
            invoke(SsoLoginStepCommand.CLOSE_LAUNCHER);
        }

        @NonNull
        @Override
        public ISSOLauncherView returnThis() {
            return this;
        }
    }

}
