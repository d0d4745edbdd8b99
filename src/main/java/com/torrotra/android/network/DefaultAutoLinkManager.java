/*
 * Handles taps on auto-linked email addresses and phone numbers. It returns true only when the
 * email policy forbids opening the address, after showing a toast, and returns false in every
 * other case.
 */
package com.torrotra.android.network;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.framework.IAutoLinkManager;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.ToastUtils;

public class DefaultAutoLinkManager implements IAutoLinkManager {
  @Override
  public boolean onEmailClick(@NonNull Context context, @NonNull Uri uri, @Nullable String userId, @Nullable String address) {
    // The uri, userId and address arguments are not used. Only the policy check decides the
    // result.
    if (!OpenableItemPolicyHelper.isOpeningEmailAddressEnabled()) {
      ToastUtils.showToast(context, R.string.str_message_open_email_address_not_allow, Toast.LENGTH_LONG);
      return true;
    }
    return false;
  }

  @Override
  public boolean onPhoneNumberClick(@NonNull Context context, @NonNull Uri uri) {
    // Phone-number taps are never intercepted here.
    return false;
  }
}
