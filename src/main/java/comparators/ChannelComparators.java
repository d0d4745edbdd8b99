package comparators;

import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.signals.SignalsPresenter;

import java.util.Comparator;

/**
 * Orders of the signals list and of the notifications list.
 */
public final class ChannelComparators {

    /** Signals by channel name, ignoring case. */
    public static final Comparator<SignalsPresenter.ChannelWithMessages> CHANNEL_COMPARATOR =
            (lhs, rhs) -> String.CASE_INSENSITIVE_ORDER.compare(lhs.getChannel().getName(), rhs.getChannel().getName());

    /** Notification entries (MessageDetail or RequestedConnection), newest first. */
    public static final Comparator<Object> COMPARATOR = (lhs, rhs) -> Long.compare(date(rhs), date(lhs));

    private static long date(Object entry) {
        if (entry instanceof MessageDetail) {
            return ((MessageDetail) entry).getMessage().ingestionDate;
        }
        return ((RequestedConnection) entry).getIngestionDate();
    }
}
