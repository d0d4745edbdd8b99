/*
 * Reads the messages of one channel from the local store inside an Rx OnSubscribe, running the
 * query only on subscription and emitting the result once before completing.
 */
package com.torrotra.android.core.api;

import rx.Subscriber;
public final class ChannelMessagesOnSubscribe implements rx.Observable.OnSubscribe {

    public final LocalDataManager localDataManager;
    public final String           channelId;
    public final Long             startDate;
    public final Long             endDate;
    public final int              limit;
    public final boolean          reversed;

    public ChannelMessagesOnSubscribe( LocalDataManager localDataManager, String channelId, Long startDate, Long endDate, int limit, boolean reversed ) {
        this.localDataManager = localDataManager;
        this.channelId = channelId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.limit = limit;
        this.reversed = reversed;
    }

    @Override
    public void call( Object object ) {
        Subscriber cursor = ( Subscriber ) object;
        // startDate and endDate are boxed Longs passed through as they are, so either may be null;
        // limit and reversed also go straight to getMessagesForChannel, which applies the range,
        // size and ordering.
        cursor.onNext( this.localDataManager.getMessagesForChannel( this.channelId, this.startDate, this.endDate, this.limit, this.reversed ) );
        cursor.onCompleted();
    }
}
