/*
 * Event wrapping one NetworkQuality value, passed in at construction and exposed both as a final
 * field and through a getter.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.networkperformance.NetworkQuality;

public class NetworkQualityEvent {

  /**
   * Used to indicate the network quality updated.
   */
  @NonNull
  public final NetworkQuality networkQuality;

  public NetworkQualityEvent(@NonNull NetworkQuality networkQuality) {
    this.networkQuality = networkQuality;
  }

  @NonNull
  public NetworkQuality getNetworkQuality() {
    return networkQuality;
  }
}
