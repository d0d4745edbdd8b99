package com.torrotra.android.eventbus;

/**
 * A POJO class that serves as an event which indicate application has resumed from background.
 */
public class AppFromBackgroundEvent {
}
