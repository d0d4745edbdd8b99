package com.torrotra.android.login.sso;

/**
 * The activity starts at IDLE, and AUTHENTICATING is final; later states are ignored once it is
 * reached.
 */
enum SsoLoginViewState {
  /**
   * WebView is initially loading
   */
  LOADING,

  /**
   * Basic Auth on WebView is persisting
   */
  AUTHENTICATING,

  /**
   * No Interaction is necessary
   */
  IDLE
}
