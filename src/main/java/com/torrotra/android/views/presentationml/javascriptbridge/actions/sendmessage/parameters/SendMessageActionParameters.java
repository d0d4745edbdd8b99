/*
 * Immutable holder for the arguments of a sendMessage bridge call; every field is final and set
 * once in the constructor.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Container of all the data received from the 'sendMessage' action call.
 */
public class SendMessageActionParameters {

    @NonNull
    public final String conversationId;
    @NonNull
    public final String presentationML;
    @NonNull
    public final String entityJSON;
    @NonNull
    public final List<Long> directedTo;
    @NonNull
    public final String parentMessageId;


    /**
     * No runtime null checks are made; the annotations only declare the expected contract.
     */
    public SendMessageActionParameters(
            @NonNull String conversationId,
            @NonNull String presentationML,
            @NonNull String entityJSON,
            @NonNull List<Long> directedTo,
            @NonNull String parentMessageId) {
        this.conversationId = conversationId;
        this.presentationML = presentationML;
        this.entityJSON = entityJSON;
        // The list is stored by reference, so later changes the caller makes to it remain visible
        // here.
        this.directedTo = directedTo;
        this.parentMessageId = parentMessageId;
    }
}
