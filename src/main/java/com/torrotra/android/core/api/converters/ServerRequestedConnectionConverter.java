/*
 * Translates connection status between the server's string codes and RequestedConnection.Type, and
 * builds a RequestedConnection from a parsed JSON map by reading its id, status and updatedAt
 * entries; the two mapping methods are inverses for the four known states, with "rejected"
 * standing for Declined.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.RequestedConnection;

import java.util.Map;
import java.util.Objects;

public class ServerRequestedConnectionConverter {

    public static RequestedConnection.Type connectionTypeFromString(String statusString) {
        // A null status throws NullPointerException here, so convertFromJSON fails on a map
        // without "status"; an unrecognized non-null string falls to Invalid instead.
        Objects.requireNonNull(statusString);
        switch (statusString) {
            case "accepted":
                return RequestedConnection.Type.Accepted;
            case "pending_outgoing":
                return RequestedConnection.Type.PendingOutgoing;
            case "pending_incoming":
                return RequestedConnection.Type.PendingIncoming;
            case "rejected":
                return RequestedConnection.Type.Declined;
            default:
                return RequestedConnection.Type.Invalid;
        }
    }

    public static String connectionTypeString(RequestedConnection.Type connectionType) {
        switch (connectionType) {
            case PendingIncoming:
                return "pending_incoming";
            case PendingOutgoing:
                return "pending_outgoing";
            case Accepted:
                return "accepted";
            case Declined:
                return "rejected";
            default:
                // Invalid maps to the empty string, which connectionTypeFromString turns back into
                // Invalid.
                return "";
        }
    }

    public static RequestedConnection convertFromJSON(@NonNull Map<String, Object> itemData) {

        String userId = (String) itemData.get("id");
        String statusString = (String) itemData.get("status");
        Object updatedAtObj = itemData.get("updatedAt");
        Long updatedAt = 0L;

        if (updatedAtObj != null) {
            // JSON numbers arrive as Double, so the value is truncated to a long; a missing
            // updatedAt leaves 0.
            updatedAt = ((Double)updatedAtObj).longValue();
        }

        RequestedConnection.Type connectionStatus = connectionTypeFromString(statusString);

        RequestedConnection contact = new RequestedConnection(userId, connectionStatus, updatedAt, null);

        return contact;
    }
}
