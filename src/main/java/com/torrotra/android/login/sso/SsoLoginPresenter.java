package com.torrotra.android.login.sso;

import com.torrotra.android.base.BaseReactivePresenter;

/**
 * The presenter for single sign-on login
 */
public class SsoLoginPresenter extends BaseReactivePresenter<SsoLoginView> {
  public SsoLoginPresenter() {
    // The Proxy turns each view call into a command object passed to invoke.
    super(new SsoLoginView.Proxy());
  }
}
