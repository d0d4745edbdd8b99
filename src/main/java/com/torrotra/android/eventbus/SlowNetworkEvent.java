package com.torrotra.android.eventbus;

/**
 * Notify listeners that the network was determined to be slow
 * */
public class SlowNetworkEvent {

  public final boolean isSlowNetwork;

  /**
   * False means the network is no longer considered slow.
   */
  public SlowNetworkEvent(boolean isSlowNetwork) {
    this.isSlowNetwork = isSlowNetwork;
  }
}
