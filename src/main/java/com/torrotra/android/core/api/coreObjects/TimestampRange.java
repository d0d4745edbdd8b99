/*
 * Immutable pair of long timestamps, from and to; the constructor does not check that from
 * precedes to.
 */
package com.torrotra.android.core.api.coreObjects;

public final class TimestampRange {

    public final long from;
    public final long to;

    public TimestampRange(final long from, final long to) {
        this.from = from;
        this.to = to;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }
}
