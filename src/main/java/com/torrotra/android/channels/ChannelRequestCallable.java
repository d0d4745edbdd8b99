/*
 * Callable with three behaviours picked by kind. Kinds 0 and 1 both build a channel messages
 * request for the given list and time range, with a limit of 1 and the flag set to true. The
 * Runnable constructor sets kind 2: it runs the runnable, then takes the subscription out of the
 * shared reference and unsubscribes it.
 */
package com.torrotra.android.channels;

import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.request.channel.ChannelMessagesRequest;
import com.torrotra.android.utils.RxUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
public final class ChannelRequestCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                List objectTagMappings = (List) this.first;
                TimestampRange object = (TimestampRange) this.second;
                return new ChannelMessagesRequest(objectTagMappings, Long.valueOf(object.getFrom()), Long.valueOf(object.getTo()), 1, true);
            }
            case 1: {
                List objectTagMappings = (List) this.first;
                TimestampRange object = (TimestampRange) this.second;
                return new ChannelMessagesRequest(objectTagMappings, Long.valueOf(object.getFrom()), Long.valueOf(object.getTo()), 1, true);
            }
            default:
                ((Runnable) this.first).run();
                // getAndSet(null) empties the reference, so a later call or another holder finds
                // null instead of the same subscription.
                RxUtils.unsubscribeSafely((Subscription) ((AtomicReference) this.second).getAndSet(null));
                return null;
        }
    }

    public ChannelRequestCallable(Runnable runnable, AtomicReference atomicReference) {
        this.kind = 2;
        this.first = runnable;
        this.second = atomicReference;
    }

    /**
     * Meant for kinds 0 and 1; passing 2 here would make call cast the list to Runnable.
     */
    public ChannelRequestCallable(List list, TimestampRange timestampRange, int kind) {
        this.kind = kind;
        this.first = list;
        this.second = timestampRange;
    }
}
