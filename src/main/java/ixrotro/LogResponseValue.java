/*
 * Represents a log response that carries only the wait in milliseconds before the next request.
 * Equality, hash and text all derive from that single long.
 */
package ixrotro;

import com.google.android.datatransport.cct.internal.LogResponse;

public final class LogResponseValue extends LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponseValue(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LogResponse)) {
            return false;
        } else {
            LogResponse other = (LogResponse) o;
            // Any LogResponse with the same getNextRequestWaitMillis() value is equal, whatever its subclass.
            return this.nextRequestWaitMillis == other.getNextRequestWaitMillis();
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // XORs the long's high and low halves into an int. For example, 5 has a zero high half, so
        // h = 1000003 ^ 5 = 1000006.
        h ^= (int) ((this.nextRequestWaitMillis >>> 32) ^ this.nextRequestWaitMillis);
        return h;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
