/*
 * Passes a click, together with the clicked view, on to the wrapped listener when that listener is
 * not null. Both switch branches do the same thing, so the action code never changes the result.
 */
package com.torrotra.modules.ui.biometric;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
  public final int actionId;

  public final View.OnClickListener delegate;

  @Override
  public final void onClick(View view) {
    // A null delegate is allowed, and clicks are then ignored rather than failing.
    switch (actionId) {
      case 0:
        if (delegate != null) {
          delegate.onClick(view);
        }
        break;
      default:
        if (delegate != null) {
          delegate.onClick(view);
        }
        break;
    }
  }

  public DelegatingClickListener(View.OnClickListener onClickListener, int i) {
    actionId = i;
    delegate = onClickListener;
  }
}
