/*
 * Wraps a non-null list of log requests as a BatchedLogRequest value. equals, hashCode and
 * toString all derive from that one list.
 */
package ixrotro;

import androidx.annotation.NonNull;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;
import java.util.Objects;

public final class BatchedLogRequestValue extends BatchedLogRequest {
    public final List<LogRequest> logRequests;

    public BatchedLogRequestValue(List<LogRequest> logRequests) {
        // Fails with NullPointerException at construction, so equals and hashCode can use the list
        // without null checks. The reference is stored as given.
        Objects.requireNonNull(logRequests, "Null logRequests");
        this.logRequests = logRequests;
    }

    @Override
    @NonNull
    public List<LogRequest> getLogRequests() {
        return this.logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof BatchedLogRequest) {
            BatchedLogRequest other = (BatchedLogRequest) o;
            return this.logRequests.equals(other.getLogRequests());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The single-field form of the multiply-XOR fold: 1 × 1000003, XORed with the list's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.logRequests.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
