/*
 * Stateless Kotlin function whose mapping is chosen by kind, with one shared static instance per
 * kind. Kind 0 maps a Context to the encrypted image attachment URI. Kind 1 maps a conversation
 * type to a thread type. Any other kind maps an Error to ThreadNone.
 */
package com.torrotra.android.conversations;

import android.content.Context;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.streams.NewConversationBridge;
import com.torrotra.android.utils.AttachmentUtils;
import com.torrotra.modules.domain.Conversation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConversationsMapper
    implements kotlin.jvm.functions.Function1
{
    public final int kind;

    public ConversationsMapper(int s)
    {
        kind = s;
    }

    @Override
    public final Object invoke(Object value)
    {
        switch(kind)
        {
        case 0:
            Context context = (Context)value;
            return AttachmentUtils.getImageAttachmentEncryptedUri(context);

        case 1:
            Conversation.Type conversationType = (Conversation.Type)value;
            return NewConversationBridge.toThreadType(conversationType);

        // The error's content is ignored and every error yields ThreadNone. Reading
        // NewConversationBridge.opening has no effect on the result.
        default:
            com.torrotra.modules.domain.core.Error error = (com.torrotra.modules.domain.core.Error)value;
            AtomicBoolean atomicboolean = NewConversationBridge.opening;
            return ConversationThread.ThreadType.ThreadNone;
        }
    }

    public static final ConversationsMapper conversationTypeFunction = new ConversationsMapper(1);
    public static final ConversationsMapper imageUriFunction = new ConversationsMapper(0);
    public static final ConversationsMapper threadTypeFunction = new ConversationsMapper(2);
}
