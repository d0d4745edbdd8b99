/*
 * Dialog cancel listener that passes the activity and success flag captured at construction to
 * BaseUpdatePasswordFragment.Companion.onPasswordUpdated. Cancelling therefore ends in the same
 * call as a click handled by PasswordUpdateClickListener.
 */
package com.torrotra.modules.ui.password;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
public final class PasswordUpdateCancelListener implements DialogInterface.OnCancelListener {
  public final FragmentActivity activity;
  public final boolean success;

  @Override // android.content.DialogInterface$OnCancelListener
  public final void onCancel(DialogInterface dialogInterface) {
    FragmentActivity fragmentActivity = activity;
    boolean updated = success;
    BaseUpdatePasswordFragment.Companion companion = BaseUpdatePasswordFragment.Companion;
    // Fails fast when the captured activity is null, before onPasswordUpdated runs.
    Intrinsics.checkNotNullParameter(fragmentActivity, "$activity");
    companion.onPasswordUpdated(fragmentActivity, updated);
  }

  public PasswordUpdateCancelListener(FragmentActivity fragmentActivity, boolean success) {
    super();
    this.activity = fragmentActivity;
    this.success = success;
  }
}
