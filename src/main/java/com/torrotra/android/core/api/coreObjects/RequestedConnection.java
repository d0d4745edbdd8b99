/*
 * Models a connection request with a user id, a request type, an ingestion time and an optional
 * contact. Identity is the user id alone, and toParametersMap turns the object into a key/value
 * map, using ServerRequestedConnectionConverter for the type string.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Requested connection model object
 */
public class RequestedConnection {
    @NonNull
    public String userId;
    @NonNull
    public Type connectionType;
    @NonNull
    public Long ingestionDate;
    @Nullable
    public Contact contact;

    public RequestedConnection(@NonNull String userId,
                               @NonNull Type type,
                               @NonNull Long ingestionDate,
                               @Nullable Contact contact) {
        this.userId = userId;
        this.connectionType = type;
        this.ingestionDate = ingestionDate;
        // A null contact is replaced with an empty Contact, so a newly built object never returns
        // null from getContact; setContact can still store null later.
        this.contact =  contact != null ? contact : new Contact();
    }

    /**
     * Two requests with the same userId are equal even if type, date or contact differ; the
     * getClass check excludes subclasses. Since hashCode follows userId, setUserId must not be
     * called while the object is a key in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestedConnection that = (RequestedConnection) o;

        return userId.equals(that.userId);
    }

    @NonNull
    public Type getConnectionType() {
        return connectionType;
    }

    @Nullable
    public Contact getContact() {
        return contact;
    }

    @NonNull
    public Long getIngestionDate() {
        return ingestionDate;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    public void setConnectionType(@NonNull Type type) {
        this.connectionType = type;
    }

    public void setContact(@Nullable Contact contact) {
        this.contact = contact;
    }

    public void setIngestionDate(@NonNull Long ingestionDate) {
        this.ingestionDate = ingestionDate;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    /**
     * Builds a new map with keys id, status and updatedAt; updatedAt holds the ingestion Long as
     * is, not a formatted date.
     */
    public Map<Object, Object> toParametersMap() {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("status", ServerRequestedConnectionConverter.connectionTypeString(connectionType));
        map.put("updatedAt", ingestionDate);
        return map;
    }

    public enum Type {
        Invalid,
        PendingIncoming,
        PendingOutgoing,
        Accepted,
        Declined
    }
}
