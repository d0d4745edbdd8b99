/*
 * View contract for the code-entry screen; it adds a message call on top of the base login view.
 * The Proxy forwards showMessage by wrapping it in a ShowMessageMethod and passing that to invoke.
 */
package com.torrotra.android.login.twofa.verifycode;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ITwoFaVerifyCodeView extends IBaseLoginFlowView {

  void showMessage(@StringRes int message);

  final class Proxy
          extends IBaseLoginFlowView.Proxy<ITwoFaVerifyCodeView>
          implements ITwoFaVerifyCodeView {
    @Override
    public void showMessage(@StringRes int message) {
      // The string resource id travels inside ShowMessageMethod, which casts its target back to
      // this interface.
      invoke(new ShowMessageMethod(message));
    }

    @Override
    @NonNull
    public ITwoFaVerifyCodeView returnThis() {
      return this;
    }
  }
}
