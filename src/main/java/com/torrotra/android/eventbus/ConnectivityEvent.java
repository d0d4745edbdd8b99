package com.torrotra.android.eventbus;

/**
 * A POJO class that serves as an event which indicate connectivity has been changed.
 */
public class ConnectivityEvent {

}
