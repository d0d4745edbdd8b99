/*
 * Declares handlers for taps on auto-linked email addresses and phone numbers, each returning a
 * boolean.
 */
package com.torrotra.android.framework;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IAutoLinkManager {

    boolean onEmailClick(@NonNull Context context, @NonNull Uri uri, @Nullable String symphonyId, @Nullable String email);

    boolean onPhoneNumberClick(@NonNull Context context, @NonNull Uri uri);
}
