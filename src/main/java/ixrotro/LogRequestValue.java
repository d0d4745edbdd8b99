/*
 * Represents one log request as a value: two long timestamps, client info, a log source as both
 * number and name, a list of events and a QoS tier. The getters expose the fields through the
 * LogRequest API. equals accepts any LogRequest and reads the other side through its getters,
 * comparing the primitive timestamps first and then each nullable reference. hashCode folds every
 * field in that same order with the 1000003 multiply-XOR scheme, so equal requests hash alike.
 */
package ixrotro;

import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public final class LogRequestValue extends LogRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List<LogEvent> logEvents;
    public final QosTier qosTier;

    /**
     * Nothing is checked here: the five reference arguments may be null, and the two longs may
     * take any value, including negatives.
     */
    public LogRequestValue(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, List<LogEvent> logEvents, QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    @Nullable
    public ClientInfo getClientInfo() {
        return this.clientInfo;
    }

    @Override
    @Nullable
    public List<LogEvent> getLogEvents() {
        return this.logEvents;
    }

    @Override
    @Nullable
    public Integer getLogSource() {
        return this.logSource;
    }

    @Override
    @Nullable
    public String getLogSourceName() {
        return this.logSourceName;
    }

    @Override
    @Nullable
    public QosTier getQosTier() {
        return this.qosTier;
    }

    @Override
    public long getRequestTimeMs() {
        return this.requestTimeMs;
    }

    @Override
    public long getRequestUptimeMs() {
        return this.requestUptimeMs;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LogRequest)) {
            return false;
        } else {
            LogRequest other = (LogRequest) o;
            // Both timestamps are compared first with ==. A mismatch in either jumps to the final
            // false without reading any nullable field.
            if (this.requestTimeMs == other.getRequestTimeMs() && this.requestUptimeMs == other.getRequestUptimeMs()) {
                // Each reference follows a null-safe pattern. Null matches only null; otherwise
                // this side's equals decides. logEvents compares as a List, so the order of events
                // matters.
                if (this.clientInfo == null) {
                    if (other.getClientInfo() != null) {
                        return false;
                    }
                } else if (!this.clientInfo.equals(other.getClientInfo())) {
                    return false;
                }

                if (this.logSource == null) {
                    if (other.getLogSource() != null) {
                        return false;
                    }
                } else if (!this.logSource.equals(other.getLogSource())) {
                    return false;
                }

                if (this.logSourceName == null) {
                    if (other.getLogSourceName() != null) {
                        return false;
                    }
                } else if (!this.logSourceName.equals(other.getLogSourceName())) {
                    return false;
                }

                if (this.logEvents == null) {
                    if (other.getLogEvents() != null) {
                        return false;
                    }
                } else if (!this.logEvents.equals(other.getLogEvents())) {
                    return false;
                }

                // The QoS tier is the last field, so its comparison result is returned directly.
                if (this.qosTier == null) {
                    return other.getQosTier() == null;
                } else return this.qosTier.equals(other.getQosTier());
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds a long into an int by XORing its high and low 32 bits. For example, requestTimeMs
        // = 0x100000001 gives 1 ^ 0x100000001 = 0x100000000, which casts to int 0.
        h ^= (int) ((this.requestTimeMs >>> 32) ^ this.requestTimeMs);
        h *= 1000003;
        h ^= (int) ((this.requestUptimeMs >>> 32) ^ this.requestUptimeMs);
        h *= 1000003;
        // Null references contribute 0, matching equals, which treats two nulls as equal.
        h ^= this.clientInfo == null ? 0 : this.clientInfo.hashCode();
        h *= 1000003;
        h ^= this.logSource == null ? 0 : this.logSource.hashCode();
        h *= 1000003;
        h ^= this.logSourceName == null ? 0 : this.logSourceName.hashCode();
        h *= 1000003;
        h ^= this.logEvents == null ? 0 : this.logEvents.hashCode();
        h *= 1000003;
        h ^= this.qosTier == null ? 0 : this.qosTier.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Prints under the parent name LogRequest. Nested client info and events print through
        // their own toString.
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + this.qosTier + "}";
    }
}
