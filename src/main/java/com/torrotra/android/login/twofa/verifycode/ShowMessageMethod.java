/*
 * Holds a message resource id; when invoked, it casts the target to the verify-code view and calls
 * showMessage with that id.
 */
package com.torrotra.android.login.twofa.verifycode;

import com.torrotra.android.base.IBaseView;

public final class ShowMessageMethod implements IBaseView.Proxy.Method {
  public final int code;

  @Override
  public final void invoke(Object target) {
    int code = this.code;
    ((ITwoFaVerifyCodeView) target).showMessage(code);
  }

  public ShowMessageMethod(int code) {
    this.code = code;
  }
}
