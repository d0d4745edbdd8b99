/*
 * Runs one of the owner view's callbacks when clicked, chosen by an action code fixed at
 * construction, so one listener class can serve several buttons. Codes 0 and 4 show the biometric
 * prompt, code 2 opens settings, and code 1, code 3 and any other value sign out.
 */
package com.torrotra.modules.ui.biometric;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BiometricCoveringClickListener implements View.OnClickListener {
  public final int actionId;

  public final BiometricCoveringView owner;

  @Override
  public final void onClick(View view) {
    // Each callback is read from the owner at click time, so a callback set after the listener is
    // attached still runs. A null callback makes the click do nothing.
    switch (actionId) {
      case 0: {
        Function0<Unit> showBiometricPrompt = owner.getShowBiometricPrompt();
        if (showBiometricPrompt != null) {
          showBiometricPrompt.invoke();
        }
        break;
      }
      case 1: {
        Function0<Unit> signOut = owner.getSignOut();
        if (signOut != null) {
          signOut.invoke();
        }
        break;
      }
      case 2: {
        Function0<Unit> goToSettings = owner.getGoToSettings();
        if (goToSettings != null) {
          goToSettings.invoke();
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
        Function0<Unit> showBiometricPrompt = owner.getShowBiometricPrompt();
        if (showBiometricPrompt != null) {
          showBiometricPrompt.invoke();
        }
        break;
      }
      // Unlisted codes such as 5 or -1 land here and sign out, the same as codes 1 and 3.
      default: {
        Function0<Unit> signOut = owner.getSignOut();
        if (signOut != null) {
          signOut.invoke();
        }
        break;
      }
    }
  }

  public BiometricCoveringClickListener(BiometricCoveringView biometricCoveringView, int i) {
    actionId = i;
    owner = biometricCoveringView;
  }
}
