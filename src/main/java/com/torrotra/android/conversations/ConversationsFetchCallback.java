/*
 * Receives the result of a local message lookup made while jumping to a source message in a
 * stream. If the message is present, it asks the manager to load messages until it is found,
 * starting from an empty list. Otherwise it builds a server request over the full timestamp range
 * and sends the response to ConversationsResponseCallback kind 6, which passes it to
 * onMessagesLoadResponse.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageRequest;

import java.util.ArrayList;

public final class ConversationsFetchCallback
    implements rx.functions.Action1
{
    public final ConversationsManager manager;
    public final String streamId;
    public final String sourceMessageId;
    public final int count;
    public final int maxBeforeGivingUp;

    public ConversationsFetchCallback(ConversationsManager conversationsmanager, String s, String s1, int i, int j)
    {
        manager = conversationsmanager;
        streamId = s;
        sourceMessageId = s1;
        count = i;
        maxBeforeGivingUp = j;
    }

    @Override
    public final void call(Object obj)
    {
        ConversationsManager conversationsmanager = manager;
        String streamId = this.streamId;
        String s1 = sourceMessageId;
        int i = count;
        int j = maxBeforeGivingUp;
        Message message = (Message)obj;
        if(message != null)
        {
            conversationsmanager.loadMessagesUntilFound(streamId, s1, new ArrayList<>(), i, false);
            return;
        }
        // The range from 0 to Long.MAX_VALUE covers every timestamp. The extra properties carry
        // the search state (the target id, a loaded count starting at 0 and the give-up limit) so
        // that later load steps can continue the same search.
        DataRequest datarequest = new MessageRequest(streamId, Long.valueOf(0L), Long.valueOf(Long.MAX_VALUE), i);
        datarequest.addAdditionalProperty("COUNT_KEY", Integer.valueOf(i));
        datarequest.addAdditionalProperty("IS_BEFORE_KEY", Boolean.TRUE);
        datarequest.addAdditionalProperty("SOURCE_MESSAGE_ID_KEY", s1);
        datarequest.addAdditionalProperty("LOADED_SO_FAR_KEY", Integer.valueOf(0));
        datarequest.addAdditionalProperty("MAX_BEFORE_GIVING_UP_KEY", Integer.valueOf(j));
        DataServer.instance().execute(datarequest).subscribe(new ConversationsResponseCallback(conversationsmanager, 6));
    }
}
