/*
 * A single Action whose behaviour depends on `kind`, which each constructor fixes from the type of
 * its fourth argument. Kind 0 handles a profanity check result for a listener. Kinds 1, 2 and 3
 * pass loaded stream or message data on to a MessageRequestManager. The four Object fields keep
 * the constructor arguments, and `call` casts them back in the order that branch's constructor
 * stored them, so a field's meaning changes with `kind`.
 */
package com.torrotra.android.profanity;

import android.content.Context;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.AuditTrailRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.StringUtils;
import functional.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ProfanityFlowCallback implements Action {
    /**
     * Set only in the constructors: 0 for a profanity result, 1 for a prefetch stream, 2 for a
     * message lookup, 3 for a message stream; the switch's default branch handles 3.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void call(Object o) {
        switch(kind) {
            case 0:
                final OnProfanityCheckListener listener = (OnProfanityCheckListener)this.target;
                final Context context = (Context)this.first;
                final CharSequence text = (CharSequence)this.second;
                final ProfanityCheckerData checkerData = (ProfanityCheckerData)this.third;
                ProfanityCheckResult result = (ProfanityCheckResult)o;
                // On success only the listener is told; no audit or content check is made.
                if(result.isSuccess()) {
                    listener.onProfanityCheckSuccess();
                } else {
                    Collection<ProfanityMatch> profanityMatches;
                    // A null or empty match collection becomes an empty list, so the disclaimer
                    // gets a non-null collection and the count passed is 0.
                    if(CollectionUtils.isNotEmpty(result.getProfanityMatches())) {
                        profanityMatches = result.getProfanityMatches();
                    } else {
                        profanityMatches = new ArrayList<>();
                    }

                    // The listener gets the disclaimer, the matched word (null turned into ""),
                    // and the number of matches, for example 2 when two matches were found.
                    listener.onProfanityCheckFail(ProfanityChecker.getDisclaimer(context, text, profanityMatches), StringUtils.nullToEmpty(result.getWord()), profanityMatches.size());
                    // The audit request runs before the null check below, so it can carry a null
                    // stream id.
                    DataServer.instance().execute(new AuditTrailRequest(result.getWord(), ProfanityMode.BLOCK.getValue(), checkerData.getStreamId()));

                    // With a stream id, the stream is loaded first and ProfanityResultCallback's
                    // kind 0 runs checkContent with that StreamData; without one, checkContent
                    // runs straight away with no stream.
                    if(checkerData.getStreamId() != null)
                    {
                        DataServer.instance().getStreamAsync(checkerData.getStreamId()).subscribe(new ProfanityResultCallback(checkerData, result));
                    }
                    else
                    {
                        ProfanityChecker.checkContent(checkerData, null, result);
                    }
                }

                return;
            case 1:
                MessageRequestManager.onPrefetchStreamLoaded((MessageRequestManager)this.target, (String)this.first, (String)this.second, (List)this.third, (StreamData)o);
                return;
            case 2:
                final MessageRequestManager manager = (MessageRequestManager)this.target;
                String streamId = (String)this.first;
                String messageId = (String)this.second;
                Long timestamp = (Long)this.third;
                Message message = (Message)o;
                if(message == null) {
                    // No message was found, so newer messages after this id and timestamp are
                    // fetched and handled by MessageResponseAction kind 2.
                    manager.fetchMessagesNewer(streamId, messageId, 5, timestamp).subscribe(new com.torrotra.android.pubnub.MessageResponseAction(manager, 2));
                } else {
                    // A found message is announced to every registered listener by its own id.
                    manager.allListeners().onNewMessageArrive(streamId, message.messageId);
                }

                return;
            default:
                MessageRequestManager.onMessageStreamLoaded((MessageRequestManager)this.target, (String)this.first, (String)this.second, (DataResponse)this.third, (StreamData)o);
                return;
        }
    }

    public ProfanityFlowCallback(OnProfanityCheckListener target, Context context, CharSequence text, ProfanityCheckerData checkerData) {
        this.kind = 0;
        this.target = target;
        this.first = context;
        this.second = text;
        this.third = checkerData;
    }

    /**
     * These three overloads differ only in the fourth parameter's type, and that type alone picks
     * kind 1, 2 or 3.
     */
    public ProfanityFlowCallback(MessageRequestManager target, String streamId, String messageId, List list) {
        this.kind = 1;
        this.target = target;
        this.first = streamId;
        this.second = messageId;
        this.third = list;
    }

    public ProfanityFlowCallback(MessageRequestManager target, String streamId, String messageId, Long timestamp) {
        this.kind = 2;
        this.target = target;
        this.first = streamId;
        this.second = messageId;
        this.third = timestamp;
    }

    public ProfanityFlowCallback(MessageRequestManager target, String streamId, String messageId, DataResponse response) {
        this.kind = 3;
        this.target = target;
        this.first = streamId;
        this.second = messageId;
        this.third = response;
    }
}
