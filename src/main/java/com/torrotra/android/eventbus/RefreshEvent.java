package com.torrotra.android.eventbus;

/**
 * A POJO class that serves as an event which be used to indicates a refreshing event was triggered.
 *
 */
public class RefreshEvent {

}
