/*
 * Runs one of the owner view's callbacks when clicked, chosen by the action code passed at
 * construction. Codes 0, 4 and 6 enable biometric authentication, code 1 runs do-it-later, code 2
 * unlocks and code 5 runs not-now. Code 3 and any unlisted code sign out.
 */
package com.torrotra.modules.ui.biometric;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BiometricInformativeClickListener implements View.OnClickListener {
  public final int actionId;

  public final BiometricInformativeView owner;

  @Override
  public final void onClick(View view) {
    // Each case reads its callback from the owner when the click happens, not when the listener is
    // built, so a callback assigned later still takes effect. A null callback leaves the click
    // with no effect.
    switch (actionId) {
      case 0: {
        Function0<Unit> enableBiometricAuthentication = owner.getEnableBiometricAuthentication();
        if (enableBiometricAuthentication != null) {
          enableBiometricAuthentication.invoke();
        }
        break;
      }
      case 1: {
        Function0<Unit> doItLater = owner.getDoItLater();
        if (doItLater != null) {
          doItLater.invoke();
        }
        break;
      }
      case 2: {
        Function0<Unit> unlock = owner.getUnlock();
        if (unlock != null) {
          unlock.invoke();
        }
        break;
      }
      case 3: {
        Function0<Unit> signOut = owner.getSignOut();
        if (signOut != null) {
          signOut.invoke();
        }
        break;
      }
      case 4: {
        Function0<Unit> enableBiometricAuthentication = owner.getEnableBiometricAuthentication();
        if (enableBiometricAuthentication != null) {
          enableBiometricAuthentication.invoke();
        }
        break;
      }
      case 5: {
        Function0<Unit> notNow = owner.getNotNow();
        if (notNow != null) {
          notNow.invoke();
        }
        break;
      }
      case 6: {
        Function0<Unit> enableBiometricAuthentication = owner.getEnableBiometricAuthentication();
        if (enableBiometricAuthentication != null) {
          enableBiometricAuthentication.invoke();
        }
        break;
      }
      // Unknown codes such as 7 or -1 fall here and sign out, exactly as code 3 does.
      default: {
        Function0<Unit> signOut = owner.getSignOut();
        if (signOut != null) {
          signOut.invoke();
        }
        break;
      }
    }
  }

  public BiometricInformativeClickListener(BiometricInformativeView biometricInformativeView, int i) {
    actionId = i;
    owner = biometricInformativeView;
  }
}
