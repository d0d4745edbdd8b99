package com.torrotra.android.eventbus;

/**
 * A POJO class that serves as an event which indicates a mention alert.
 *
 */
public class MentionAlertEvent {

}
