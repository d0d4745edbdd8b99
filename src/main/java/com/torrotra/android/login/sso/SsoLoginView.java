/*
 * Declares the calls a presenter can make on the SSO login screen; SsoLoginActivity implements
 * them. The nested Proxy, which SsoLoginPresenter passes to its superclass, implements each method
 * by building a command object from the arguments and handing it to invoke from IBaseView.Proxy.
 */
package com.torrotra.android.login.sso;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.utils.webview.BaseWebView;
import com.torrotra.android.views.UsernamePasswordFragmentListener;

import java.io.IOException;

/**
 * The interface for SSO login. This basically acts as view-callback.
 */
interface SsoLoginView extends IBaseView,
    BaseWebView {

  /**
   * Show/hide loading progress spinner
   *
   * @param newState the desired view state
   */
  void setViewState(@NonNull SsoLoginViewState newState);

  /**
   * The listener receives the user's answer, including a cancel when the screen is already
   * closing.
   */
  void showAuthDialog(
      @NonNull UsernamePasswordFragmentListener listener,
      @NonNull String domain);

  void dismissAuthDialog();

  /**
   * errorCode is a WebViewClient error code; the activity gives ERROR_HOST_LOOKUP its own message.
   */
  void showErrorDialog(int errorCode, String description);

  /**
   * Ends the login and returns the credential to the caller.
   */
  void completeSso(SSOData credential);

  /**
   * Proxy implementation of {@link SsoLoginView}
   */
  static final class Proxy extends IBaseView.Proxy<SsoLoginView> implements SsoLoginView {

    @NonNull
    @Override
    public SsoLoginView returnThis() {
      return this;
    }

    @Override
    public void setViewState(@NonNull SsoLoginViewState newState) {
      invoke(new SsoLoginCallback(newState));
    }

    @Override
    public void showAuthDialog(@NonNull final UsernamePasswordFragmentListener listener,
        @NonNull final String domain) {
      invoke(new SsoLoginViewCommand(listener, domain));
    }

    @Override
    public void dismissAuthDialog() {
      invoke(SsoLoginStepCommand.DISMISS_AUTH_DIALOG);
    }

    @Override
    public void showErrorDialog(final int errorCode, final String description) {
      invoke(new SsoErrorDialogCommand(errorCode, description));
    }

    @Override
    public void loadUrl(@NonNull String mSsoUrl) {
      // loadUrl and loadData build the same command class and differ only in the second argument:
      // 0 here, 1 in loadData.
      invoke(new SsoLoadCommand(mSsoUrl, 0));
    }

    @Override
    public void loadData(@NonNull String mSsoUrl) {
      invoke(new SsoLoadCommand(mSsoUrl, 1));
    }

    @Override
    public void completeSso(SSOData credential) {
      invoke(new SsoLoginCallback(credential));
    }

    @Override
    @NonNull
    public byte[] performJavaScriptInjection(
        @NonNull final byte[] documentBytes) throws IOException {
      // Unlike the other methods, this uses the invoke overload that returns a value, passing null
      // as its second argument, and returns that result.
      return invoke(new SsoLoginCallback(documentBytes), null);
    }

    @Override
    public void postUrl(@NonNull String url, @NonNull byte[] postData) {
      // The same command class as showAuthDialog, built here from a URL and POST body.
      invoke(new SsoLoginViewCommand(url, postData));
    }
  }
}
