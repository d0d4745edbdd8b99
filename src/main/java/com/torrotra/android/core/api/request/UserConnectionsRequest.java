/*
 * Fetches user connections, or deletes them when delete is true, using the same "userConnections"
 * path; the flag selects the RequestType. Optional ids are sent as one comma-joined "ids"
 * parameter. For example, ["a","b"] is sent as "a,b", and a null list sends no ids parameter. For
 * a fetch, every returned resource is converted. Connections that are PendingIncoming,
 * PendingOutgoing or Accepted are returned under REQUESTED_CONNECTIONS, and every other type is
 * handed to DataServer.deleteConnections. A delete response gets only the superclass processing.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UserConnectionsRequest extends DataRequest {

    public static final String REQUESTED_CONNECTIONS = "requested_connections";

    /**
     * The constructor sets this field, and processResponse reads it to decide whether to parse
     * connections at all.
     */
    public boolean delete = false;

    public UserConnectionsRequest(@Nullable List<String> ids, boolean delete) {

        super(delete ? RequestType.DELETE_USER_CONNECTIONS :
            RequestType.GET_USER_CONNECTIONS);

        this.delete = delete;

        if (ids != null) {
            addParameter("ids", StringUtils.join(ids, ","));
        }
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "userConnections";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResponse, @NonNull Response httpResponse) {

        DataResponse newDataResponse = super.processResponse(rawResponse, httpResponse);

        if (!delete) {
            Map<String, Object> dataMap = (Map<String, Object>) rawResponse.get("data");
            // When "data" is missing, no REQUESTED_CONNECTIONS entry is added. When "resources" is
            // missing or empty, an empty list is stored and deleteConnections is not called.
            if (dataMap != null) {
                List<?> requestedConnections = (List<?>) dataMap.get("resources");
                List<RequestedConnection> finalArray = new ArrayList<>();
                if (requestedConnections != null && !requestedConnections.isEmpty()) {
                    List<RequestedConnection> toDelete = new ArrayList<>();
                    for (Map<String, Object> requestedConnectionMap : (List<Map<String, Object>>) requestedConnections) {
                        RequestedConnection connection = ServerRequestedConnectionConverter.convertFromJSON(requestedConnectionMap);
                        switch (connection.getConnectionType()) {
                            case PendingIncoming:
                            case PendingOutgoing:
                            case Accepted:
                                finalArray.add(connection);
                                break;
                            default:
                                toDelete.add(connection);
                        }
                    }
                    // deleteConnections is called once per response with the whole batch, which is
                    // an empty list when every connection was kept.
                    DataServer.instance().deleteConnections(toDelete);
                }
                newDataResponse.put(REQUESTED_CONNECTIONS, finalArray);
            }
        }

        return newDataResponse;
    }
}
