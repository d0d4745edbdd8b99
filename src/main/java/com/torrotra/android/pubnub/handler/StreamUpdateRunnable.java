/*
 * Applies one stream change when run, picked by kind. Kind 0 deletes the stored stream, and kind 1
 * posts a StreamUpdateEvent marked as read. Any other value deletes the stream and then posts an
 * IMDeactivatedEvent for the same thread.
 */
package com.torrotra.android.pubnub.handler;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.IMDeactivatedEvent;
import com.torrotra.android.eventbus.StreamUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/*
 * Runnable applying a stream update: delete, mark read, or IM deactivation
 */
public final class StreamUpdateRunnable implements Runnable {

    public final int kind;
    public final StreamPayloadHandler owner;
    public final String threadId;

    public StreamUpdateRunnable(final StreamPayloadHandler handler, final String s, final int type) {
        kind = type;
        owner = handler;
        threadId = s;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DataServer.instance().deleteStream(threadId);
                break;

            case 1:
                // Marking a stream read only posts an event. Storage is not touched here, unlike
                // the two delete branches.
                final StreamUpdateEvent streamUpdateEvent1 = new StreamUpdateEvent(threadId);
                streamUpdateEvent1.read = true;
                EventBus.getDefault().post(streamUpdateEvent1);
                break;

            default:
                // Kind 2 shares the deletion with kind 0 and adds the deactivation event for the
                // same thread id.
                DataServer.instance().deleteStream(threadId);
                final IMDeactivatedEvent imDeactivatedEvent = new IMDeactivatedEvent(threadId);
                EventBus.getDefault().post(imDeactivatedEvent);
                break;
        }
    }
}
