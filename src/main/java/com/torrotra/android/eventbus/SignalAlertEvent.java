package com.torrotra.android.eventbus;

/**
 * A POJO class that serves as an event which indicates a signal has just made to the main
 * list stream which should be toasted.
 *
 */
public class SignalAlertEvent {

}
