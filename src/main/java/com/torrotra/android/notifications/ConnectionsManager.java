package com.torrotra.android.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.FluentIterable;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.UpdateUserConnectionsRequest;
import com.torrotra.android.core.api.request.UserConnectionsRequest;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Manager dedicated to managing connection info
 */
public class ConnectionsManager extends NonObservingBaseManager<ConnectionsManager.IConnectionsManagerListener>
{

    /**
     * Request property key that carries the contacts sent for verification, read back in
     * receivedConnectionVerification.
     */
    public static final String CONTACTS_KEY = "CONTACTS";
    /**
     * Request property key for contacts counted as connected without asking the server, appended
     * to the connected list on reply.
     */
    public static final String ALREADY_CONNECTED_CONTACTS_KEY = "ALREADY_CONNECTED_CONTACTS";

    /**
     * Lookups use "CURRENT_USER_KEY" in place of a null context, because loadMoreConnections reads
     * entries under that key.
     */
    public Map<String, List<RequestedConnection>> mUserConnections = new HashMap<>();

    /**
     * Local flag for the status of the backend request.
     */
    public boolean isLoading = false;

    public ConnectionsManager()
    {
        super(IConnectionsManagerListener.class);
    }

    /**
     * Only one connections load runs at a time. While isLoading is set, a call returns without
     * sending a request, and it is not queued.
     */
    public void getUserConnections(final String context, boolean withUserInfo)
    {
        if (isLoading)
        {
            return;
        }
        isLoading = true;
        DataRequest request = new UserConnectionsRequest(Collections.singletonList(context), false);
        request.addAdditionalProperty("USER_ID", context);
        request.addAdditionalProperty("WITH_USER_INFO", withUserInfo);
        // The USER_ID property carries the context through to the response, where it may be null
        // for the current user.
        DataServer.instance().execute(request).subscribe(new ConnectionsResponseCallback(this, 0));
    }

    /**
     * Does nothing until connections are stored under this context. The unmapped context, which
     * may be null, is what gets passed on.
     */
    public void loadMoreConnections(final String context)
    {
        // Avoid nullable key on HashMap
        String key = context != null ? context : "CURRENT_USER_KEY";
        List<RequestedConnection> connections = mUserConnections.get(key);

        if (connections == null || connections.isEmpty())
        {
            return;
        }

        loadContactsForConnections(context, connections);
    }

    /**
     * Contacts already in the local cache are used directly, and only the missing ones are
     * fetched, at most 50 per request.
     */
    public final void loadContactsForConnections(final String context, final List<RequestedConnection> connections)
    {
        // Collects into an ArrayList explicitly, because the loop below removes entries through
        // the iterator and needs a mutable list.
        List<String> userIds = connections.stream().map(RequestedConnection::getUserId).collect(Collectors.toCollection(ArrayList::new));
        Map<String, Contact> contactsMap = DataServer.instance().getContacts(userIds);
        Iterator<String> userIdsIterator = userIds.iterator();
        while (userIdsIterator.hasNext())
        {
            if (contactsMap.containsKey(userIdsIterator.next()))
            {
                userIdsIterator.remove();
            }
        }

        // We have all the names loaded in the local cache
        if (userIds.isEmpty())
        {
            // Only cached contacts are passed here, so hasLoaded reflects whatever isLoading holds
            // at this moment.
            notifyConnectionsWithContacts(context, connections, contactsMap.values());
            return;
        }

        // Sublist the missing names if needed.
        userIds = userIds.size() > 50 ? userIds.subList(0, 50) : userIds;

        // For example, with 120 uncached ids only the first 50 are requested here. The remaining
        // 70 stay uncached and are picked up by a later loadMoreConnections.
        isLoading = true;
        DataRequest request = new UserInfoRequest(userIds);
        request.addAdditionalProperty("USER_ID", context);
        // The full connection list travels with the request so the response can pair it with the
        // fetched contacts.
        request.addAdditionalProperty("CONNECTIONS", connections);
        DataServer.instance().execute(request).subscribe(new ConnectionsResponseCallback(this, 3));
    }

    /**
     * Sets the matching contact on each connection and keeps only the connections that found one,
     * in their original order. With duplicate user ids among the contacts, the first match wins.
     * Matching is a linear scan, so cost grows with connections times contacts.
     */
    public final void notifyConnectionsWithContacts(final String context, List<RequestedConnection> connections, Collection<Contact> contacts)
    {
        List<RequestedConnection> result = new ArrayList<>();
        for (RequestedConnection connection : connections)
        {
            for (Contact contact : contacts)
            {
                if (contact.getUserId().equals(connection.getUserId()))
                {
                    connection.setContact(contact);
                    result.add(connection);
                    break;
                }
            }
        }
        allListeners().onReceivedConnections(context, result, !isLoading);
    }

    public void makeConnectionRequest(@NonNull String userId)
    {
        RequestedConnection requestedConnection = new RequestedConnection(userId, RequestedConnection.Type.PendingOutgoing, System.currentTimeMillis(), null);
        DataRequest request = new UpdateUserConnectionsRequest(requestedConnection);
        // handleRequestConnectResponse checks only that IS_NEW is present, not its value. Any
        // value sent here routes the reply to onRequestConnectSent.
        request.addAdditionalProperty("IS_NEW", true);
        request.addAdditionalProperty("USER_ID", userId);
        DataServer.instance().execute(request).subscribe(new ConnectionsResponseCallback(this, 1));
    }

    /**
     * Changes the passed object before the server answers, and the change is kept whatever the
     * outcome. IS_NEW is left unset, so the reply goes to the updated or update-failed callback.
     */
    public void updateConnectionRequestStatus(@NonNull RequestedConnection requestedConnection, @NonNull RequestedConnection.Type requestType)
    {
        requestedConnection.setConnectionType(requestType);
        requestedConnection.setIngestionDate(System.currentTimeMillis());
        DataRequest request = new UpdateUserConnectionsRequest(requestedConnection);
        DataServer.instance().execute(request).subscribe(new ConnectionsResponseCallback(this, 4));
    }

    /**
     * On the public pod every contact is checked with the server. On other pods only cross-pod
     * contacts are checked, and same-pod contacts count as connected.
     */
    public void verifyUserConnections(List<Contact> contacts)
    {
        List<Contact> crossPodContacts;
        List<Contact> samePodContacts;
        if (DataServer.instance().isPublicPod())
        {
            crossPodContacts = new ArrayList<>(contacts);
            samePodContacts = new ArrayList<>();
        }
        else
        {
            // On pods other than Public, only send a connection request for cross-pod users.
            crossPodContacts = new ArrayList<>();
            samePodContacts  = new ArrayList<>();
            for (Contact contact : contacts)
            {
                if (contact.getCrossPod())
                {
                    crossPodContacts.add(contact);
                }
                else
                {
                    samePodContacts.add(contact);
                }
            }
        }

        // Only perform the connection request if the contacts is not empty
        if (!crossPodContacts.isEmpty())
        {
            List<String> userIds = FluentIterable.from(crossPodContacts).transform(Contact::getUserId).copyInto(new ArrayList<>());
            DataRequest request = new UserConnectionsRequest(userIds, false);
            request.addAdditionalProperty(CONTACTS_KEY, crossPodContacts);
            request.addAdditionalProperty(ALREADY_CONNECTED_CONTACTS_KEY, samePodContacts);
            DataServer.instance().execute(request).subscribe(new ConnectionsResponseCallback(this, 2));
        }
        else
        {
            // With nothing to check, every contact is reported as connected at once and no request
            // is sent. An empty input gives four empty lists.
            allListeners().onConnectionsVerified(Collections.emptyList(), contacts, Collections.emptyList(), Collections.emptyList());
        }
    }

    public void receivedConnectionVerification(@NonNull DataResponse response)
    {
        if (!response.isError())
        {
            // The unchecked casts depend on the properties set in verifyUserConnections for this
            // request.
            List<RequestedConnection> serverRequestedConnections = (List<RequestedConnection>)response.get("requested_connections");
            List<Contact> contacts = (List<Contact>)response.getRequest().getAdditionalProperty(CONTACTS_KEY);
            List<Contact> alreadyConnectedContacts = (List<Contact>)response.getRequest().getAdditionalProperty(ALREADY_CONNECTED_CONTACTS_KEY);

            Map<String, RequestedConnection.Type> connectionsByUserId = new HashMap<>();
            for (RequestedConnection requestedConnection : serverRequestedConnections)
            {
                RequestedConnection.Type type = requestedConnection.getConnectionType();
                String userId = requestedConnection.getUserId();
                // If the server lists a user more than once, the last entry's type wins.
                connectionsByUserId.put(userId, type);
            }

            // Verify that the users are connected and notify the listeners.
            List<Contact> connected = new ArrayList<>();
            List<Contact> pendingIncoming = new ArrayList<>();
            List<Contact> pendingOutgoing = new ArrayList<>();
            List<Contact> disconnected = new ArrayList<>();

            for (Contact contact : contacts)
            {
                if (connectionsByUserId.containsKey(contact.getUserId()))
                {
                    RequestedConnection.Type type = connectionsByUserId.get(contact.getUserId());
                    switch (type)
                    {
                        case Accepted:
                            connected.add(contact);
                            break;
                        case PendingIncoming:
                            pendingIncoming.add(contact);
                            break;
                        case PendingOutgoing:
                            pendingOutgoing.add(contact);
                            break;
                        default:
                            // Any type other than the three pending or accepted states counts as
                            // disconnected, as does a contact the server did not return.
                            disconnected.add(contact);
                    }
                }
                else
                {
                    disconnected.add(contact);
                }
            }

            // Same-pod contacts go after the verified ones in the connected list.
            connected.addAll(alreadyConnectedContacts);
            allListeners().onConnectionsVerified(disconnected, connected, pendingIncoming, pendingOutgoing);
        }
        else
        {
            allListeners().onConnectionVerificationFailed();
        }
    }

    /**
     * Static so a callback can route the reply to its manager. A new request reports per user,
     * while a status update reports only success or failure.
     */
    public static void handleRequestConnectResponse(ConnectionsManager manager, DataResponse response)
    {
        boolean isSuccess = !response.isError();
        boolean isNew = response.getRequest().getAdditionalProperty("IS_NEW") != null;
        if (isNew)
        {
            String userId = (String)response.getRequest().getAdditionalProperty("USER_ID");
            manager.allListeners().onRequestConnectSent(userId, isSuccess);
        }
        else
        {
            if (isSuccess)
            {
                manager.allListeners().onRequestConnectionUpdated();
            }
            else
            {
                manager.allListeners().onRequestConnectionUpdateFailed();
            }
        }
    }

    public interface IConnectionsManagerListener
    {
        /**
         * The user has requested a connection to another user and it has been
         * sent to the backend
         * @param userId the user that was being connected to.
         * @param isSuccess if the server responded with success or not.
         */
        void onRequestConnectSent(@NonNull String userId, boolean isSuccess);

        /**
         * The new status for the connection request as been received from the server!
         * This should only be called for responses that were error free
         */
        void onRequestConnectionUpdated();

        /**
         * The new status for the connection request has failed on the server
         */
        void onRequestConnectionUpdateFailed();

        /**
         * The list of connections has been received from the server
         * @param context the requested context.<br>
         *                {@code null} for the current user.<br>
         *                {@code userId} for another user
         * @param connections the requested connections
         * @param hasLoaded if the call has finished loading.
         */
        void onReceivedConnections(@Nullable String context, List<RequestedConnection> connections, boolean hasLoaded);

        /**
         * There was an error requesting the connections from the server
         */
        void onConnectionsRequestFailed();

        /**
         * The list of requested contacts is verified
         * @param unconnected contacts that are not connected to the user
         * @param connected contacts that are connected to the user
         * @param pendingIncoming contacts that are pending incoming connection accepts
         * @param pendingOutgoing contacts that are pending outgoing connection accepts
         */
        void onConnectionsVerified(@NonNull List<Contact> unconnected, @NonNull List<Contact> connected,
                                   @NonNull List<Contact> pendingIncoming, @NonNull List<Contact> pendingOutgoing);

        /**
         * The verification has failed.
         */
        void onConnectionVerificationFailed();
    }
}
