/*
 * Sends a change to one user connection and then updates the local store from the connection that
 * the server returns. Which endpoint is used depends on the connection type. After the reply, an
 * accepted connection is updated locally, a declined one is deleted locally, and any other state
 * is left alone.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Collections;
import java.util.Map;

public class UpdateUserConnectionsRequest extends DataRequest {
    /**
     * Read by getApiPath to choose the endpoint. processResponse works from the server's copy
     * instead of this one.
     */
    public RequestedConnection connection;

    public UpdateUserConnectionsRequest(@NonNull RequestedConnection connection) {
        super(RequestType.UPDATE_USER_CONNECTIONS);
        this.connection = connection;
        // The whole connection is sent as one nested data parameter.
        addParameter("data", connection.toParametersMap());
    }

    @NonNull
    @Override
    public String getApiPath() {
        // A pending outgoing connection is posted to the collection path. Any other type targets
        // the user, for example user id 123 gives "userConnections/123".
        if (connection.getConnectionType() == RequestedConnection.Type.PendingOutgoing) {
            return "userConnections";
        } else {
            return new StringBuilder("userConnections").append("/").append(connection.getUserId()).toString();
        }
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(objects, response);

        // This local variable hides the field, so the switch acts on the state the server reports,
        // not the one that was sent.
        RequestedConnection connection = ServerRequestedConnectionConverter.convertFromJSON((Map<String, Object>) objects.get("data"));
        switch (connection.getConnectionType()) {
            case Accepted:
                DataServer.instance().updateConnection(connection);
                break;
            // Declined connections are removed locally, passed as a one-element list.
            case Declined:
                DataServer.instance().deleteConnections(Collections.singletonList(connection));
                break;
            // Any other type leaves the local store unchanged.
            default:
                break;
        }


        return dataResponse;
    }
}
