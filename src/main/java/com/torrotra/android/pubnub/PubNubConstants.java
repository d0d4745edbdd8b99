package com.torrotra.android.pubnub;

/**
 * Constants that are used by PubNub.
 */
public interface PubNubConstants {

    /**
     * Intent extra keys written by startPubNubService and read back in
     * ServiceHandler.handleMessage.
     */
    String CHANNEL = "channel";

    String SUBSCRIBE_KEY = "subscribeKey";
}
