/*
 * Click handler for a phone number on the profile screen. It first offers the number to the app's
 * auto-link manager, and only if that returns false does it open the system dialer prefilled with
 * the number.
 */
package com.torrotra.android.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.IntentUtils;

import java.util.Objects;

public final class PhoneNumberClickListener implements View.OnClickListener {

  public final int action;
  
  public final ProfileFragment fragment;
  public final String phoneNumber;

  public PhoneNumberClickListener(ProfileFragment fragment, String phoneNumber, int action) {
    this.action = action;
    this.fragment = fragment;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public final void onClick(View view) {
    Fragment fragment = this.fragment;
    String tag = ProfileFragment.TAG ;
    String phoneNumberStr = this.phoneNumber;
    Objects.requireNonNull(fragment);
    Uri phoneNumber = Uri.parse(phoneNumberStr);
    // requireContext throws IllegalStateException if the fragment is detached when the click
    // arrives.
    if (BaseApp.getCoreComponentFactory()
        .getAutoLinkManager()
        .onPhoneNumberClick(fragment.requireContext(), phoneNumber)) {
      return;
    }
    Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
    // phoneNumber here is the parsed Uri, so its string form is appended; "555 0100" becomes the
    // data "tel:555 0100".
    dialerIntent.setData(Uri.parse("tel:" + phoneNumber));
    IntentUtils.startActivitySafely(fragment, dialerIntent);
  }
}
