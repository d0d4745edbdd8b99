package com.torrotra.android.tasks;

import androidx.annotation.NonNull;

import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.MessageStatusRequest;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.modules.logging.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends the read receipt of a message; the manager is told once the server has it. While a receipt
 * is on its way, the same message is not sent again.
 */
public final class ReadReceiptsTask {

    private static final Set<String> pendingMessageIds = new HashSet<>();

    public static void execute(@NonNull ConversationsManager manager, @NonNull String threadId, @NonNull String messageId) {
        synchronized (pendingMessageIds) {
            if (!pendingMessageIds.add(messageId)) {
                return;
            }
        }
        CallbackDispatcher callback = new CallbackDispatcher(manager);
        DataServer.instance().execute(new MessageStatusRequest(Collections.singleton(messageId), threadId))
                .doOnTerminate(() -> {
                    synchronized (pendingMessageIds) {
                        pendingMessageIds.remove(messageId);
                    }
                })
                .subscribe(callback::call, throwable -> Log.e(throwable, "Failed to send read receipt"));
    }
}
