/*
 * Creates a chat stream for a set of users and reports the outcome to its registered listeners.
 * createMIM reduces contacts to user ids. For a single user, an existing stream from DataServer is
 * reported at once. Otherwise a CreateIMRequest is executed, and on success the content keys for
 * the new stream are fetched before listeners get onStreamCreated. Each failure path reports
 * onStreamCreatedError with the requested ids and a status code.
 */
package com.torrotra.android.conversations.create;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.request.CreateIMRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import org.apache.commons.lang.StringUtils;

public class CreateStreamManager extends NonObservingBaseManager<CreateStreamManager.ICreateStreamManagerListener> {

    public interface ICreateStreamManagerListener {
        void onStreamCreated(@NonNull StreamData streamData);

        void onStreamCreatedError(@NonNull List<String> requestedUserIds, int statusCode);
    }

    public CreateStreamManager() {
        super(ICreateStreamManagerListener.class);
    }

    /**
     * Notify all listeners that we've encountered an error creating new streams
     * associated with list of user IDs: {@code userIDs}.
     */
    public final void notifyStreamCreatedError(@NonNull List<String> userIds, int status) {

        for (ICreateStreamManagerListener listener : getListeners()) {
            listener.onStreamCreatedError(userIds, status);
        }
    }

    /**
     * The ids keep the order of the contacts, and the list is presized to the contact count.
     */
    public void createMIM(@NonNull List<Contact> contacts) {
        List<String> userIds = new ArrayList<>(contacts.size());

        for (Contact contact : contacts) {
            userIds.add(contact.getUserId());
        }

        createMIMWithUserIds(userIds);
    }

    public void createMIMWithUserIds(@NonNull List<String> userIds) {

        // check to see if conversation already exists before creating an IM
        if (userIds.size() == 1) {
            ConversationThread
                    streamThread = DataServer.instance().getStreamByUserId(userIds.get(0));
            // A found thread is wrapped and reported right away, with no request and no key fetch.
            // With two or more ids, a new stream is always requested.
            if (streamThread != null) {
                StreamData data = new StreamData(streamThread);
                allListeners().onStreamCreated(data);
                return;
            }
        }

        CreateIMRequest request = new CreateIMRequest(userIds, null);

        DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {

            @Override
            public void onNext(DataResponse response) {
                // Error responses keep the server status code unless the message matches the
                // pod-limit text. That case is changed to -777, so the fragment can show its
                // external-company dialog.
                if (response.isError()) {
                    int errorCode = response.getStatusCode();
                    if (StringUtils.equals(
                            response.getMessage(),
                            "Cannot involve more than 2 pods in an instant chat")) {
                        errorCode = -777;
                    }
                    notifyStreamCreatedError(userIds, errorCode);
                    Log.d("Could not create MIM stream");
                } else {
                    // The new stream goes into a one-element list because the key observable takes
                    // a list of streams.
                    final StreamData streamData = (StreamData) response.get("streamData");
                    ArrayList<StreamData> streamDataArrayList = new ArrayList<>(1);
                    streamDataArrayList.add(streamData);

                    // we now need to fetch the keys for the stream
                    GetContentKeysObservable
                            .createObservableForStreams(streamDataArrayList, true)
                            .subscribe(new Subscriber<ContentKey>() {

                                // Keys are only waited for here; listeners are told about the
                                // stream in onCompleted, after the key fetch finishes.
                                @Override
                                public void onNext(ContentKey contentKey) {
                                }

                                @Override
                                public void onCompleted() {
                                    for (CreateStreamManager.ICreateStreamManagerListener listener : getListeners()) {
                                        for (StreamData streamData : streamDataArrayList)
                                            listener.onStreamCreated(streamData);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed key fetch is reported as -100, the same code as a
                                    // failed request, so the fragment falls back to its generic
                                    // toast.
                                    final String errorMessage = com.torrotra.android.BaseApp.getContext().getResources().getString(R.string.str_chat_could_not_get_the_keys);
                                    CreateStreamManager.this.notifyStreamCreatedError(userIds, -100);
                                    Log.d(errorMessage);
                                }

                            });
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Request-level errors also report -100, and the same key-failure text is logged.
                final String errorMessage = com.torrotra.android.BaseApp.getContext().getResources().getString(R.string.str_chat_could_not_get_the_keys);
                CreateStreamManager.this.notifyStreamCreatedError(userIds, -100);
                Log.d(errorMessage);
            }

        });
    }
}
