/*
 * Pairs a required message with an optional stream, and bases equality and hashing on both.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import java.util.Objects;

/**
 * This data object holds the details of a message including the stream it belongs to
 */
public class MessageDetail {
    @NonNull
    public final Message message;
    @Nullable
    public final StreamData streamData;

    /**
     * Builds a detail without a stream; streamData is null, and two such details with equal
     * messages compare equal.
     */
    public MessageDetail(@NonNull Message message) {
        this(message, null);
    }

    public MessageDetail(@NonNull Message message, @Nullable StreamData streamData) {
        this.message = message;
        this.streamData = streamData;
    }

    /**
     * Uses instanceof, so a subclass instance can compare equal; Objects.equals handles a null
     * streamData on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageDetail)) {
            return false;
        }

        MessageDetail m = (MessageDetail) o;
        return Objects.equals(message, m.message)
                && Objects.equals(streamData, m.streamData);
    }

    @NonNull
    public Message getMessage() {
        return message;
    }

    @Nullable
    public StreamData getStreamData() {
        return streamData;
    }

    /**
     * Hashes the same two fields that equals compares, keeping the two consistent; Arrays.hashCode
     * accepts the null streamData element.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{message, streamData});
    }
}
