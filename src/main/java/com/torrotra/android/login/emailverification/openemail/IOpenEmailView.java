/*
 * Declares the two requests the open-email presenter makes of its view: show an error message
 * given by string resource, and launch an external e-mail client. The nested Proxy forwards each
 * call to the attached view through invoke, giving false as the fallback result for
 * startExternalEmailView.
 */
package com.torrotra.android.login.emailverification.openemail;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.utils.reactivescreens.IBaseReactiveScreenView;

public interface IOpenEmailView extends IBaseReactiveScreenView {
    void showError(@StringRes int resourceId);

    boolean startExternalEmailView();

    final class Proxy extends IBaseReactiveScreenView.Proxy<IOpenEmailView> implements IOpenEmailView {

        @Override
        public void showError(@StringRes int resourceId) {
            invoke(view -> view.showError(resourceId));
        }

        @Override
        public boolean startExternalEmailView() {
            return invoke(IOpenEmailView::startExternalEmailView, false);
        }

        @NonNull
        @Override
        public IOpenEmailView returnThis() {
            return this;
        }
    }
}
