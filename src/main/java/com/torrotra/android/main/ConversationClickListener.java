/*
 * Function3 callback that opens a conversation by its remote id, passing on the execution trace it
 * was given. It then runs the mark-as-read callback that came with the call and returns Unit.
 */
package com.torrotra.android.main;

import com.torrotra.android.utils.Router;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Opens a conversation tapped in the chats tab, carrying the open-conversation trace, and marks
 * it read.
 */
public final class ConversationClickListener implements Function3<ConversationAndAllDetail, ExecutionTrace, Function0<Unit>, Unit> {

    public final MainActivity activity;

    public ConversationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ConversationAndAllDetail conversation, ExecutionTrace trace, Function0<Unit> markAsRead) {
        Router.startConversationActivity(activity, conversation.getConversation().getRemoteId(), null, trace);
        // Runs only after the open request has been made, so the read mark follows opening the
        // conversation.
        markAsRead.invoke();
        return Unit.INSTANCE;
    }
}
