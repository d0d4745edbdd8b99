/*
 * Receives the outcome of sending a message: the sent message's id, or the failure cause.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener;

import androidx.annotation.NonNull;

/**
 * Listener for the sendMessage method
 */
public interface SendMessageActionListener {
    void onSuccess(@NonNull String messageId);

    void onError(@NonNull Throwable error);
}
