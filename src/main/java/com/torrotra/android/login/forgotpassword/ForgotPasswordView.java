/*
 * Describes the forgot-password web screen: filling in the user's e-mail, a loading indicator, and
 * the web-view calls inherited from BaseWebView. The nested Proxy forwards every call except
 * returnThis to the attached view through invoke, capturing the arguments in a lambda.
 * performJavaScriptInjection is the only forwarded call that returns a value, with null given to
 * invoke as the fallback.
 */
package com.torrotra.android.login.forgotpassword;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.utils.webview.BaseWebView;

import java.io.IOException;

public interface ForgotPasswordView extends IBaseView, BaseWebView {
    void setUserEmail();

    void showLoading();

    void hideLoading();

    final class Proxy extends IBaseView.Proxy<ForgotPasswordView> implements ForgotPasswordView {
        @Override
        public void setUserEmail() {
            invoke(ForgotPasswordView::setUserEmail);
        }

        @Override
        public void showLoading() {
            invoke(ForgotPasswordView::showLoading);
        }

        @Override
        public void hideLoading() {
            invoke(ForgotPasswordView::hideLoading);
        }

        @Override
        public void loadData(@NonNull String data) {
            invoke(view -> view.loadData(data));
        }

        @Override
        public void loadUrl(@NonNull String url) {
            invoke(view -> view.loadUrl(url));
        }

        @Override
        public void postUrl(@NonNull String url, @NonNull byte[] body) {
            invoke(view -> view.postUrl(url, body));
        }

        @NonNull
        @Override
        public byte[] performJavaScriptInjection(@NonNull byte[] value) throws IOException {
            return invoke(view -> view.performJavaScriptInjection(value), null);
        }

        @NonNull
        @Override
        public ForgotPasswordView returnThis() {
            return this;
        }
    }
}
