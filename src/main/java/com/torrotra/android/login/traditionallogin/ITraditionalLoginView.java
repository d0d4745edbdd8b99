/*
 * View contract for the traditional login screen that adds per-field error display. Its Proxy
 * records each call as a TraditionalLoginErrorCommand and hands it to the inherited invoke. The
 * command's own invoke then calls the matching method on the instance it is given, with the field
 * constant choosing which.
 */
package com.torrotra.android.login.traditionallogin;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ITraditionalLoginView extends IBaseLoginFlowView {

    void showUsernameError(@StringRes int stringResId);

    void showPodError(@StringRes int stringResId);

    void showPasswordError(@StringRes int stringResId);

    final class Proxy
            extends IBaseLoginFlowView.Proxy<ITraditionalLoginView> implements ITraditionalLoginView {

        @Override
        @NonNull
        public final ITraditionalLoginView returnThis() {
            // The proxy is itself an ITraditionalLoginView, so it returns itself.
            return this;
        }

        @Override
        public final void showUsernameError(@StringRes int stringResId) {
            invoke(new TraditionalLoginErrorCommand(stringResId, TraditionalLoginErrorCommand.ERROR_USERNAME));
        }

        @Override
        public final void showPodError(@StringRes int stringResId) {
            invoke(new TraditionalLoginErrorCommand(stringResId, TraditionalLoginErrorCommand.ERROR_POD));
        }

        @Override
        public final void showPasswordError(@StringRes int stringResId) {
            invoke(new TraditionalLoginErrorCommand(stringResId, TraditionalLoginErrorCommand.ERROR_PASSWORD));
        }
    }
}
