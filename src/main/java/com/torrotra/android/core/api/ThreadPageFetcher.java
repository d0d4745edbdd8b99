/*
 * Loads one page of local data when an rx Observable is subscribed, emitting a single result and
 * then completing. Type 0 builds an SQL query over threads joined with their last messages. Any
 * other type asks LocalDataManager for a page of streams directly. Offset and limit page the
 * results in both cases.
 */
package com.torrotra.android.core.api;

import java.util.Locale;

public final class ThreadPageFetcher implements rx.Observable.OnSubscribe {

    // 0: page of threads with their last messages, otherwise page of streams
    public final int type;

    public final LocalDataManager localDataManager;

    public final int offset;

    public final int limit;

    public ThreadPageFetcher(LocalDataManager localDataManager, int offset, int limit, int type)
    {
        this.type = type;
        this.localDataManager = localDataManager;
        this.offset  = offset;
        this.limit = limit;
    }

    @Override
    public final void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        if (type != 0) {
            subscriber.onNext(localDataManager.getStreams(offset, limit));
            subscriber.onCompleted();
            return;
        }

        // The LEFT JOIN keeps threads that have no last message, and the WHERE clause keeps only
        // rows whose crossPod is 0. Sorting uses creationDate when lastMessageTime is 0 and
        // lastMessageTime otherwise. Locale.ENGLISH keeps the %d numbers in ASCII digits on any
        // device locale. For example, limit 20 and offset 40 end the query with LIMIT 20 OFFSET
        // 40, which returns the third page of 20.
        String queryString = String.format(Locale.ENGLISH,
            "SELECT %s.*, %s.%s, %s.%s FROM %s LEFT JOIN %s ON %s.%s = %s.%s" +
                " WHERE %s = 0 ORDER BY CASE WHEN %s = 0 THEN %s ELSE %s END DESC LIMIT %d OFFSET %d",
            "threads",
            "lastMessages",
            "ingestionDate",
            "lastMessages",
            "messageId",
            "threads",
            "lastMessages",
            "threads",
            "threadId",
            "lastMessages",
            "threadId",
            "crossPod",
            "lastMessageTime",
            "creationDate",
            "lastMessageTime",
            Integer.valueOf(limit),
            Integer.valueOf(offset)
        );

        subscriber.onNext(localDataManager.queryStreamsWithLastMessages(queryString));
        subscriber.onCompleted();
    }
}
