/*
 * Posts a StreamUpdateEvent for one thread when run. Kind 0 sets join, and any other kind sets
 * hidden to false. StreamPayloadHandler uses these for JOIN_ROOM and STREAM_UNHIDDEN.
 */
package com.torrotra.android.pubnub.handler;

import com.torrotra.android.eventbus.StreamUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/*
 * Runnable posting a stream join or unhide update
 */
public final class StreamVisibilityRunnable implements Runnable {

    public final int kind;
    public final String threadId;

    public StreamVisibilityRunnable(final String threadId, final int kind) {
        this.kind = kind;

        this.threadId = threadId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final StreamUpdateEvent streamUpdateEvent = new StreamUpdateEvent(threadId);
                streamUpdateEvent.join = true;
                EventBus.getDefault().post(streamUpdateEvent);
                break;
            default:
                final StreamUpdateEvent streamUpdateEvent2 = new StreamUpdateEvent(threadId);
                // Only the hidden flag is set in this branch, and only the join flag in the other,
                // so each event carries just one change.
                streamUpdateEvent2.hidden = false;
                EventBus.getDefault().post(streamUpdateEvent2);
                break;
        }
    }
}
