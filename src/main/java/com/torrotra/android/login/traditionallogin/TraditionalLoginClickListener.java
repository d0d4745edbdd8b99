package com.torrotra.android.login.traditionallogin;

import android.view.View;

/**
 * One listener class serves three buttons; the clickAction given at construction picks the call,
 * so it must match the button it is attached to.
 */
public final class TraditionalLoginClickListener implements View.OnClickListener {
  // 0: close, 1: SSO login, any other value: reset password
  public final int clickAction;
  public final TraditionalLoginFragment fragment;

  @Override
  public final void onClick(View view) {
    switch (this.clickAction) {
      case 0:
        fragment.finishActivity();
        return;
      case 1:
        fragment.getPresenter().onSSOButtonClicked(fragment.collectLoginData());
        return;
      default:
        // Reset uses the login data as currently typed in the form.
        fragment.getPresenter().onResetPasswordButtonClicked(fragment.collectLoginData());
        return;
    }
  }

  public TraditionalLoginClickListener(TraditionalLoginFragment traditionalLoginFragment, int i) {
    this.clickAction = i;
    this.fragment = traditionalLoginFragment;
  }
}
