/*
 * Drives message forwarding. onForwardMessageClicked opens SelectItemActivity under
 * selectItemRequestCode, and handleSelectedTarget takes the picked item. A picked stream opens its
 * conversation with the forwarded content, reading the stream from DataServer or fetching it with
 * a RoomRequest when it is not cached. A picked contact is first checked through the shared static
 * connectionsManager, whose one-shot listener shows a dialog or creates a stream. The static
 * pendingConnectionThreadId is sent by the positive connection handler and cleared by the negative
 * one, and onSearchTyped maps typed queries through ConversationViewActions.atBottomQuery.
 */
package com.torrotra.android.conversations;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrotra.android.conversations.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.utils.generic_search.SelectItemActivity;
import com.torrotra.modules.logging.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
/**
 * Handles the user events and triggers required actions, if needed.
 */
public class ForwardingMessageHandler {

    /**
     * Request code that onForwardMessageClicked starts the picker with and that
     * handleSelectedTarget requires, so results under any other code are ignored there.
     */
    public static final Integer selectItemRequestCode = 6;

    /**
     * One static manager is shared by every call, so listeners added in handleSelectedTarget stay
     * on it until they remove themselves.
     */
    public static ConnectionsManager connectionsManager = new ConnectionsManager();

    /**
     * Thread id waiting for a connection decision: handleRequestConnectionPositive sends whatever
     * it holds and handleRequestConnectionNegative resets it.
     */
    public static String pendingConnectionThreadId = "";

    /**
     * On negative request connection, clear pendingConnectionThreadId.
     */
    public static void handleRequestConnectionNegative() {
        pendingConnectionThreadId = "";
    }

    /**
     * On positive request connection, request connection for pendingConnectionThreadId.
     */
    public static void handleRequestConnectionPositive() {
        // The pending id is not cleared here, so it keeps its value until the negative handler
        // runs.
        connectionsManager.makeConnectionRequest(pendingConnectionThreadId);
    }

    /**
     * Handles the result of the forwarding target selection.
     */
    public static void handleSelectedTarget(final Fragment fragment, final Message extraMessage,
            int requestCode, int resultCode, Intent data, final StreamData extraStream) {
        // Only a RESULT_OK result for the forwarding request code is handled; anything else
        // returns with no action.
        if (resultCode == Activity.RESULT_OK && requestCode == selectItemRequestCode) {
            // The picker returns the chosen item as a Serializable under the "selecteditem" extra,
            // and its runtime type decides the branch below.
            Serializable selectedItem = data.getExtras().getSerializable("selecteditem");
            if (selectedItem instanceof StreamData) {
                // Only the thread id is taken from the picked stream; the title comes from the
                // DataServer copy or from the fetched room.
                String threadId = ((StreamData)selectedItem).stream.threadId;

                // A cached stream opens the conversation at once; otherwise the room is fetched
                // and the conversation opens when the response arrives.
                StreamData stream = DataServer.instance().getStream(threadId);
                if (stream != null) {
                    String title = stream.getTitle();
                    // Router gets the message and stream being forwarded along with the thread id
                    // and title.
                    Router.startConversationActivity(fragment.getActivity(), threadId, null,
                        true, extraMessage, extraStream, title);
                } else {
                    RoomRequest request = new RoomRequest(threadId);
                    // The conversation opens from onNext, using the "stream" entry of the
                    // response; onError and onCompleted take no action.
                    DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
                        @Override
                        public void onNext(DataResponse result) {
                            StreamData stream = (StreamData)result.get("stream");
                            String title = stream.getTitle();
                            Router.startConversationActivity(fragment.getActivity(), threadId, null,
                                true, extraMessage, extraStream, title);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }
            } else if (selectedItem instanceof Contact) {
                final Contact forwardingUser = (Contact)selectedItem;

                // The listener is added before verifyUserConnections is called, so the
                // verification result reaches it, and every callback removes it again, making it
                // single use.
                connectionsManager.addListener(new ConnectionsManager.IConnectionsManagerListener() {
                    @Override
                    public void onConnectionsVerified(@NonNull List<Contact> contactsToRequest,
                        @NonNull List<Contact> connectedList, @NonNull List<Contact> pendingIncomingList, @NonNull List<Contact> pendingOutgoingList) {
                        // Decision order: a pending outgoing request shows its dialog first;
                        // otherwise contacts still needing a request get the request dialog, then
                        // pending incoming requests get theirs, and only when all three lists are
                        // empty is createMIM called with the connected contacts. Example: a
                        // contact already connected leaves all three lists empty, so createMIM
                        // runs with that one contact.
                        if (pendingOutgoingList.isEmpty()) {
                            if (!contactsToRequest.isEmpty()) {
                                DialogUtil.showRequestConnectionDialog(fragment, "DIALOG_REQUEST_CONNECTIONS",
                                    contactsToRequest);
                            } else if (!pendingIncomingList.isEmpty()) {
                                DialogUtil.showPendingIncomingConnectionDialog(fragment,
                                    "DIALOG_PENDING_CONNECTION_REQUEST", pendingIncomingList);
                            } else {
                                // everything is set, create the stream
                                CreateStreamManager manager = new CreateStreamManager();
                                // On success the new stream's conversation opens with the
                                // forwarded content; on failure the error is logged and the
                                // hosting activity is finished if the fragment is still attached.
                                manager.addListener(new CreateStreamManager.ICreateStreamManagerListener() {
                                    @Override
                                    public void onStreamCreated(@NonNull StreamData streamData) {
                                        Router.startConversationActivity(fragment.getActivity(), streamData.stream.threadId,
                                            null, true, extraMessage, extraStream, streamData.getTitle());
                                    }

                                    @Override
                                    public void onStreamCreatedError(@NonNull List<String> errorUserIdList, int errorResId) {
                                        Log.e("Unable to create stream for forwarding message");
                                        Activity activity = fragment.getActivity();
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                });
                                manager.createMIM(connectedList);
                            }
                        } else {
                            DialogUtil.showPendingOutgoingConnectionDialog(fragment,
                                "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST", pendingOutgoingList);
                        }
                        // Removed after whichever branch ran, so a later verification does not
                        // reach this listener.
                        connectionsManager.removeListener(this);
                    }

                    @Override
                    public void onConnectionVerificationFailed() {
                        // do not handle at the moment
                        connectionsManager.removeListener(this);
                    }

                    @Override
                    public void onReceivedConnections(@Nullable String requestId, List<RequestedConnection> requestedConnectionList,
                        boolean loadMorePendingRequest) {
                        // nothing to do
                        connectionsManager.removeListener(this);
                    }

                    @Override
                    public void onRequestConnectionUpdated() {
                        // nothing to do
                        connectionsManager.removeListener(this);
                    }

                    @Override
                    public void onRequestConnectionUpdateFailed() {
                        // nothing to do
                        connectionsManager.removeListener(this);
                    }

                    @Override
                    public void onRequestConnectSent(@NonNull String disclaimer, boolean hasStream) {
                        // close the select target activity
                        connectionsManager.removeListener(this);
                        // getActivity can return null once the fragment is detached, so finishing
                        // is skipped in that case.
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onConnectionsRequestFailed() {
                        connectionsManager.removeListener(this);
                    }
                });

                // Verification takes a list, so the single chosen contact is wrapped in one.
                List<Contact> listContacts = new ArrayList<>();
                listContacts.add(forwardingUser);
                connectionsManager.verifyUserConnections(listContacts);
            } else {
                // Any other type, null included since instanceof fails on null, is rejected.
                throw new IllegalArgumentException("Unhandled argument: " + selectedItem);
            }
        }
    }

    /**
     * When forward message is clicked.
     */
    public static void onForwardMessageClicked(final Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SelectItemActivity.class);
        // The result comes back to the fragment under selectItemRequestCode, the code
        // handleSelectedTarget checks for.
        IntentUtils.startActivityForResultSafely(fragment, intent, selectItemRequestCode);
    }

    /**
     * On search typed, maps the query stream to the search results.
     */
    public static rx.Observable<List<? extends IGenericItem>> onSearchTyped(rx.Observable<String> queryObservable) {
        // concatMap runs atBottomQuery for each query in arrival order and waits for one query's
        // results to finish before starting the next, so result lists come out in typing order.
        return queryObservable.concatMap(ConversationViewActions.atBottomQuery);
    }
}
