/*
 * Handles connection responses for a ConnectionsManager, and the request type fixed at
 * construction decides how the response object is read. Type 0 stores a fetched connection list,
 * then either hands it off for contact loading or reports it to listeners. Type 3 finishes that
 * contact loading, and type 2 forwards verification results. Type 1 and any other value go to the
 * request-connect handler. Types 0 and 3 clear the manager's shared isLoading flag first, and both
 * report an error response to every listener as a failure.
 */
package com.torrotra.android.notifications;

import com.google.common.collect.Collections2;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.ArrayList;
import java.util.List;

import functional.Action;
import functions.ContactIdFunction;

final public class ConnectionsResponseCallback implements Action {
    public final ConnectionsManager connectionsManager;
    public final int requestType;

    public ConnectionsResponseCallback(ConnectionsManager connectionsManager, int i) {
        requestType = i;
        this.connectionsManager = connectionsManager;
    }

    @Override
    public final void call(Object obj) {
        int i = requestType;
        final ConnectionsManager connectionsManager2 = connectionsManager;
        switch (i) {
            case 0:
                DataResponse dataResponse = (DataResponse) obj;
                // The flag is cleared before branching, so listeners get the negation of isLoading
                // as their finished flag after this request ends.
                connectionsManager2.isLoading = false;
                if (!dataResponse.isError()) {
                    List<RequestedConnection> connections = (List) dataResponse.get("requested_connections");
                    String userId = (String) dataResponse.getRequest().getAdditionalProperty("USER_ID");
                    // A null USER_ID means the current user's own connections, which are stored
                    // under the CURRENT_USER_KEY entry.
                    connectionsManager2.mUserConnections.put(userId == null ? "CURRENT_USER_KEY" : userId, connections);
                    // Contact details are fetched only when the request asked for them and at
                    // least one connection came back. An empty list is reported straight away.
                    if ((Boolean) dataResponse.getRequest().getAdditionalProperty("WITH_USER_INFO") && connections.size() > 0) {
                        connectionsManager2.loadContactsForConnections(userId, connections);
                        break;
                    } else {
                        connectionsManager2.allListeners().onReceivedConnections(userId, connections, !connectionsManager2.isLoading);
                        break;
                    }
                } else {
                    connectionsManager2.allListeners().onConnectionsRequestFailed();
                    break;
                }
            case 1:
                ConnectionsManager.handleRequestConnectResponse(connectionsManager2, (DataResponse) obj);
                break;
            case 2:
                connectionsManager2.receivedConnectionVerification((DataResponse) obj);
                break;
            case 3:
                DataResponse dataResponse2 = (DataResponse) obj;
                connectionsManager2.isLoading = false;
                if (!dataResponse2.isError()) {
                    String userId2 = (String) dataResponse2.getRequest().getAdditionalProperty("USER_ID");
                    List<RequestedConnection> connections2 = (List) dataResponse2.getRequest().getAdditionalProperty("CONNECTIONS");
                    // Maps each connection to its user id and copies the mapped view into a list,
                    // which is then used to look up the matching contacts in the data server.
                    ArrayList userIds = new ArrayList<>(Collections2.transform(connections2, ContactIdFunction.TO_USER_ID));
                    connectionsManager2.notifyConnectionsWithContacts(userId2, connections2, DataServer.instance().getContacts(userIds).values());
                    break;
                } else {
                    connectionsManager2.allListeners().onConnectionsRequestFailed();
                    break;
                }
            default:
                ConnectionsManager.handleRequestConnectResponse(connectionsManager2, (DataResponse) obj);
                break;
        }
    }
}
