/*
 * Returns this app installation's Firebase Instance ID.
 */
package com.torrotra.android.utils;

import com.google.firebase.iid.FirebaseInstanceId;

public class DeviceUtils {
  public static String getDeviceId() {
    return FirebaseInstanceId.getInstance().getId();
  }
}
