/*
 * Unchecked exception that carries a failure type, LOCKED_OUT or INCORRECT_2FA, which the
 * two-factor presenters switch on to choose an error message.
 */
package com.torrotra.android.login.twofa;

public class TwoFaNumberException extends RuntimeException {

  private TwoFaNumberFailureType mFailureType;

  public TwoFaNumberException(TwoFaNumberFailureType type) {
    mFailureType = type;
  }

  public TwoFaNumberFailureType getFailureType() {
    return mFailureType;
  }

  public enum  TwoFaNumberFailureType {
    LOCKED_OUT, INCORRECT_2FA
  }
}
