/*
 * Orders messages by ingestion status and then by ingestion date, accepting null messages on
 * either side.
 */
package com.torrotra.android.conversations;

import androidx.annotation.Nullable;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.MessageUtil;

import java.util.Comparator;

/**
 * The comparator to compare two messages for order.
 */
final class MessageOrderComparator implements Comparator<Message> {
    public MessageOrderComparator() {}

    /**
     * A null message gives a null ingestion date, and nullsFirst ranks that date before any real
     * date. Messages that match on ingestion status and date compare as 0.
     */
    @Override
    public int compare(@Nullable Message message, @Nullable Message rhsMessage) {
        boolean messageIngested = MessageUtil.isMessageIngested(message);
        boolean rhsMessageIngested = MessageUtil.isMessageIngested(rhsMessage);
        // Ingested messages sort first, then by ingestion date
        return ComparisonChain.start().compareTrueFirst(messageIngested, rhsMessageIngested
        ).compare(message != null ? message.ingestionDate : null, rhsMessage != null ? rhsMessage.ingestionDate : null, Ordering.natural().nullsFirst()).result();
    }

}
