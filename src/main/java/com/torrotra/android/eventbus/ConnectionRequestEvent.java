package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.RequestedConnection;

/*
 * A POJO class that serves as an event which be used to indicates a new in-app like connection request.
 *
 */

public class ConnectionRequestEvent extends InAppNotificationEvent {

  @NonNull
  public final RequestedConnection mRequestedConnection;
  /**
   * Construction leaves shouldDisplayNotification true through InAppNotificationEvent; a
   * subscriber may clear it to suppress the in-app bar.
   */
  public ConnectionRequestEvent(@NonNull RequestedConnection connectionInfo) {
    mRequestedConnection = connectionInfo;
  }

  public @NonNull RequestedConnection getRequestedConnection() {return mRequestedConnection;}

}
