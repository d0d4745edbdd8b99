/*
 * Dialog click listener that passes the activity and success flag captured at construction to
 * BaseUpdatePasswordFragment.Companion.onPasswordUpdated.
 */
package com.torrotra.modules.ui.password;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
public final class PasswordUpdateClickListener implements DialogInterface.OnClickListener {
  public final FragmentActivity activity;
  public final boolean success;

  @Override // android.content.DialogInterface$OnClickListener
  public final void onClick(DialogInterface dialogInterface, int which) {
    FragmentActivity fragmentActivity = activity;
    boolean updated = success;
    BaseUpdatePasswordFragment.Companion companion = BaseUpdatePasswordFragment.Companion;
    Intrinsics.checkNotNullParameter(fragmentActivity, "$activity");
    companion.onPasswordUpdated(fragmentActivity, updated);
  }

  public PasswordUpdateClickListener(FragmentActivity fragmentActivity, boolean success) {
    super();
    this.activity = fragmentActivity;
    this.success = success;
  }
}
