/*
 * Runs after a page of messages has loaded and decides what to load next. It first widens the
 * manager's oldest and newest timestamp bounds from the page, then takes one of three paths. With
 * a target id it keeps paging older messages until the target turns up or a limit is passed. With
 * flag set it fetches earlier messages. Otherwise it either loads newer messages or asks for
 * another page. The manager's loadInProgress flag is checked before each new request so a second
 * one is not issued.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public final class ConversationsLoadRunnable
    implements rx.functions.Action0
{
    public final ConversationsManager manager;
    /**
     * The page just loaded. Index 0 is treated as the newest message and the last element as the
     * oldest.
     */
    public final List messages;
    /**
     * The id being searched for. Null means a plain page load rather than a search.
     */
    public final String targetMessageId;
    public final DataRequest request;
    /**
     * Id of the message the search started from. Reaching it as the last item ends the search.
     */
    public final String lastMessageId;
    public final String streamId;
    public final Long timestamp;
    public final boolean flag;
    public final int pageSize;

    public ConversationsLoadRunnable(ConversationsManager conversationsmanager, List list, String s, DataRequest datarequest, String s1, String s2, Long long1, boolean flag, int i)
    {
        manager = conversationsmanager;
        messages = list;
        targetMessageId = s;
        request = datarequest;
        lastMessageId = s1;
        streamId = s2;
        timestamp = long1;
        this.flag = flag;
        pageSize = i;
    }

    @Override
    public final void call()
    {
        ConversationsManager conversationsmanager = manager;
        List list = messages;
        String s = targetMessageId;
        DataRequest datarequest = request;
        String s1 = lastMessageId;
        String s2 = streamId;
        Long long2 = timestamp;
        boolean flag = this.flag;
        int pageSize = this.pageSize;
        if(!list.isEmpty())
        {
            Long long3 = ((Message) list.get(0)).ingestionDate;
            Long long4 = ((Message) list.get(-1 + list.size()))
                .ingestionDate;
            // A null bound counts as unset, so the first non-empty page always sets it. For
            // example, with oldestTimestamp 500 and a page ending at 420, the bound becomes 420.
            if(conversationsmanager.oldestTimestamp == null ||
                long4 < conversationsmanager.oldestTimestamp)
                conversationsmanager.oldestTimestamp = long4;
            if(conversationsmanager.newestTimestamp == null ||
                long3 > conversationsmanager.newestTimestamp)
                conversationsmanager.newestTimestamp = long3;
        }
        if(s != null)
        {
            int maxBeforeGivingUp = ((Integer)datarequest.getAdditionalProperty("MAX_BEFORE_GIVING_UP_KEY")).intValue();
            int loadedSoFar = ((Integer)datarequest.getAdditionalProperty("LOADED_SO_FAR_KEY")).intValue();
            // A running total across all pages of this search, carried forward in
            // LOADED_SO_FAR_KEY. For example, 50 loaded before plus a page of 25 gives 75.
            int totalLoaded = loadedSoFar + list.size();
            boolean containsLastMessage = false;
            boolean canGiveUp;
            boolean lastSourceMessage;
            Iterator iterator = list.iterator();
            while(iterator.hasNext())
            {
                if(((Message)iterator.next()).messageId.equals(s))
                {
                    containsLastMessage = true;
                    break;
                }
            }
            if(CollectionUtils.isNotEmpty(list) && ((Message) list.get(-1 + list.size())).messageId.equals(s1))
                lastSourceMessage = true;
            else
                lastSourceMessage = false;
            // The search stops on finding the target, reaching the source message, getting an
            // empty page, or passing the limit. For example, with a limit of 100, a total of 125
            // stops while a total of exactly 100 continues.
            if(containsLastMessage || lastSourceMessage || list.isEmpty() || totalLoaded > maxBeforeGivingUp)
                canGiveUp = true;
            else
                canGiveUp = false;
            if(!canGiveUp)
            {
                // The list cannot be empty here, because an empty page sets canGiveUp.
                Message lastLoadedMessage = (Message) list.get(-1 + list.size());
                String lastLoadedMessageId = lastLoadedMessage.messageId;
                long ingestionDate = lastLoadedMessage.ingestionDate;
                if(!conversationsmanager.loadInProgress)
                {
                    conversationsmanager.loadInProgress = true;
                    int count = ((Integer)datarequest.getAdditionalProperty("COUNT_KEY")).intValue();
                    int listMaxBeforeGivingUpKey = ((Integer)datarequest.getAdditionalProperty("MAX_BEFORE_GIVING_UP_KEY")).intValue();
                    String listSourceMessageIdKey = (String)datarequest.getAdditionalProperty("SOURCE_MESSAGE_ID_KEY");
                    // The next older page starts at the oldest loaded message's timestamp. The
                    // search keys are copied forward so the response, handled by
                    // ConversationsResponseCallback kind 7, continues the same search.
                    DataRequest listRequest = new MessageRequest(s2, Long.valueOf(ingestionDate), MessageRequest.Direction.Older, count);
                    listRequest.addAdditionalProperty("COUNT_KEY", count);
                    listRequest.addAdditionalProperty("IS_BEFORE_KEY", Boolean.TRUE);
                    listRequest.addAdditionalProperty("SOURCE_MESSAGE_ID_KEY", listSourceMessageIdKey);
                    listRequest.addAdditionalProperty("LAST_LOADED_MESSAGE_ID_KEY", lastLoadedMessageId);
                    listRequest.addAdditionalProperty("LOADED_SO_FAR_KEY", Integer.valueOf(totalLoaded));
                    listRequest.addAdditionalProperty("MAX_BEFORE_GIVING_UP_KEY", Integer.valueOf(listMaxBeforeGivingUpKey));
                    listRequest.addAdditionalProperty("TIMESTAMP_KEY", Long.valueOf(ingestionDate));
                    DataServer.instance().execute(listRequest).subscribe(
                        new ConversationsResponseCallback(conversationsmanager, 7));
                }
            } else
            {
                // Once the search stops, newer messages are loaded from the oldest timestamp on
                // this page, or from the given timestamp if the page was empty.
                conversationsmanager.loadMessagesAfter(s2, !list.isEmpty() ? Long.valueOf(((Message) list.get(-1 + list.size())).ingestionDate) : long2, true);
            }
        } else
        if(flag)
        {
            conversationsmanager.fetchMessagesBefore(s2, long2, pageSize, conversationsmanager.new MessagesLoadedSubscriber(true));
        } else
        if(list.size() < pageSize)
        {
            // A page shorter than pageSize is treated as the end of the range, so loading switches
            // to messages after the timestamp.
            conversationsmanager.loadMessagesAfter(s2, long2, true);
        } else
        {
            // A full page means more messages may exist, so another request covers the range from
            // the original TIMESTAMP_KEY up to the last message's timestamp, answered through
            // callback kind 5.
            Long long5 = ((Message) messages.get(-1 + messages.size())).ingestionDate;
            if(!manager.loadInProgress)
            {
                manager.loadInProgress = true;
                int count = ((Integer)request.getAdditionalProperty("COUNT_KEY")).intValue();
                long tmestamp = ((Long)request.getAdditionalProperty("TIMESTAMP_KEY")).longValue();
                DataRequest dataRequeset = new MessageRequest(streamId, Long.valueOf(tmestamp), long5, count);
                dataRequeset.addAdditionalProperty("TIMESTAMP_KEY", Long.valueOf(tmestamp));
                dataRequeset.addAdditionalProperty("COUNT_KEY", Integer.valueOf(count));
                dataRequeset.addAdditionalProperty("IS_BEFORE_KEY", Boolean.FALSE);
                DataServer.instance().execute(dataRequeset).subscribe(
                    new ConversationsResponseCallback(manager, 5));
            }
        }
    }
}
