/*
 * Coordinates room creation, joining and room search with the server through DataServer, and
 * reports results to all IRoomsManagerListener listeners. Requests carry their context as
 * additional properties: the StreamData under STREAM, new participants under "contacts", and
 * earlier search results under "USER_ROOMS". The asynchronous handlers in RoomsResponseCallback
 * and ContentKeysResponseCallback read these back from the response's request. Creating a room
 * runs createRoom, requestSignatures, requestContentKeysRotation, getRoomDetails and then
 * onCreatedRoom. Joining a member room without local keys runs requestSignatures,
 * receivedCommandSignatures, requestContentKeysRotation, receivedCommandKeyStoreKeys and then
 * fetchAndJoinRoom. A public room first adds the current user, and a private room sends a join
 * request.
 */
package com.torrotra.android.rooms;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.torrotra.android.R;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetAccountKeysObservable;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.request.AddToRoomRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.SignaturesRequest;
import com.torrotra.android.core.api.request.key.WrappedContentKeysRotationIdRequest;
import com.torrotra.android.core.api.request.room.CreateRoomAndAddParticipantsRequest;
import com.torrotra.android.core.api.request.room.JoinRoomRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.request.room.RoomsParticipationRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import org.apache.commons.lang.StringUtils;

import app.work.ResultHandler;

public class RoomsManager extends NonObservingBaseManager<RoomsManager.IRoomsManagerListener>
{
    /**
     * This is the key under which requests carry their StreamData, so callbacks can recover the
     * stream even from an error response.
     */
    public static final String STREAM = "stream";

    public enum FailToJoinRoomReason {
        GENERIC_ERROR,
        INFORMATION_BARRIER_VIOLATION,
        USER_IS_NOT_A_ROOM_MEMBER;

        /**
         * Status 403 with exactly the not-a-member message gives USER_IS_NOT_A_ROOM_MEMBER. A 403
         * with any other message falls through to GENERIC_ERROR, and 452 gives
         * INFORMATION_BARRIER_VIOLATION.
         */
        public static FailToJoinRoomReason reasonFromResponse(DataResponse dataResponse) {
            if (dataResponse.getStatusCode() == 403 && dataResponse.getMessage()
                    .equals("User is not a member of this room.")) {
                return USER_IS_NOT_A_ROOM_MEMBER;
            }

            if (dataResponse.getStatusCode() == 452) {
                return INFORMATION_BARRIER_VIOLATION;
            }

            // Any other failure is a generic error
            return GENERIC_ERROR;
        }
    }

    public interface IRoomsManagerListener
    {
        void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> contacts);

        /**
         * @param streamData is only available on some fail cases
         */
        void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String errorMessage, boolean failOnlyForEF);

        void onJoinRoom(@NonNull StreamData streamData);

        /**
         * Fired if an attempt to join a room fails, ie. if the caller is not a room member,
         * an information barrier is violated or any other error occurs
         */
        void onFailToJoinRoom(FailToJoinRoomReason reason);

        void onRequestJoinRoom(@NonNull StreamData streamData);

        void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData);

        void onRejectRequestForAccessToRoom(@NonNull StreamData streamData);

        void onFindRooms(@NonNull List<StreamData> joinedRooms, @NonNull List<StreamData> otherRooms);

        void onFindRoomsFailed();
    }

    public RoomsManager()
    {
        super(IRoomsManagerListener.class);
    }

    public void createRoom(@NonNull ConversationThread thread, @NonNull List<Contact> participants, boolean isHiddenRoom)
    {
        final DataServer dataServer = DataServer.instance();

        CreateRoomAndAddParticipantsRequest roomRequest =
                new CreateRoomAndAddParticipantsRequest(thread, participants, isHiddenRoom);
        // Type 0 makes RoomsResponseCallback request signatures for the new room with its
        // contacts, which puts the later key steps on the creation path.
        dataServer.execute(roomRequest)
                .subscribe(new RoomsResponseCallback(this, 0));
    }

    public void getRoomDetails(@NonNull StreamData streamData)
    {
        final DataServer dataServer = DataServer.instance();

        DataRequest rd = new RoomRequest(streamData.stream.threadId);
        // The stream is attached so that receivedRoomDetail still has a stream when the response
        // is an error.
        rd.addAdditionalProperty(STREAM, streamData);
        dataServer.execute(rd).subscribe(new RoomsResponseCallback(this, 1));
    }

    public void joinMemberRoom(@NonNull StreamData streamData)
    {
        String threadId = streamData.stream.threadId;

        // Ensure that we have the keys to display or join the room
        boolean contentKeysAvailable = DataServer.instance()
                                                 .getKeyForStream(threadId, streamData.stream.rotationId) != null;
        if (contentKeysAvailable)
        {
            fetchAndJoinRoom(streamData);
        }
        else
        {
            // A null contacts list makes ContentKeysResponseCallback treat the signatures response
            // as part of joining, not creation.
            requestSignatures(streamData, null);
        }
    }

    /**
     * @param streamDataList The current stream data and any new streams.
     * @param contacts A list of new participants
     */
    public final void requestContentKeysRotation(@NonNull final StreamData streamData, @NonNull List<StreamData> streamDataList,
            @Nullable List<Contact> contacts)
    {
        WrappedContentKeysRotationIdRequest request = new WrappedContentKeysRotationIdRequest(streamDataList);

        request.addAdditionalProperty(STREAM, streamData);
        // "contacts" is attached only when the list is non-null, matching how
        // ContentKeysResponseCallback tells creation from joining.
        if (contacts != null)
        {
            request.addAdditionalProperty("contacts", contacts);
        }
        DataServer.instance().execute(request)
                  .subscribe(new ContentKeysResponseCallback(this, contacts,1));

    }

    public void findRoomsByUserId(@Nullable String userId)
    {
        // A null or empty id returns without a request, and no listener is called.
        if (StringUtils.isEmpty(userId))
        {
            return;
        }
        final DataServer dataServer = DataServer.instance();
        RoomsParticipationRequest rd = new RoomsParticipationRequest(userId);

        dataServer.execute(rd)
                  .subscribe(new RoomsResponseCallback(this, 4));
    }


    /**
     * Returns true when a request was sent. It returns false, with no request and no listener
     * call, for a private room the user has already requested to join.
     */
    public boolean joinRoom(@NonNull StreamData streamData)
    {
        final DataServer dataServer = DataServer.instance();

        // Join public rooms
        if (streamData.stream.isPublic())
        {
            // The current user is the only contact added. Success leads to receivedCommandAddTeam,
            // which fetches keys through requestSignatures.
            List<Contact> contacts = Collections.singletonList(ContactUtils.getCurrentUserContact());
            AddToRoomRequest r = new AddToRoomRequest(contacts,
                                                      streamData.stream.threadId);
            r.addAdditionalProperty(STREAM, streamData);
            dataServer.execute(r)
                      .subscribe(new RoomsResponseCallback(this, 2));
            return true;
        }
        else if (!streamData.stream.requested)
        {
            // No join request made yet, so make one
            JoinRoomRequest r = new JoinRoomRequest(streamData.stream.threadId);
            r.addAdditionalProperty(STREAM, streamData);
            dataServer.execute(r)
                      .subscribe(new RoomsResponseCallback(this, 3));
            return true;
        }

        return false;
    }

    /**
     * Member rooms go through the key check in joinMemberRoom, and public rooms are joined
     * directly. Any other room gets a confirmation dialog whose answer only reaches listeners
     * through RoomRequestDialogListener. The result of joinRoom is not used here.
     */
    public void joinRoomHelper(Context context, final @NonNull StreamData streamData, boolean isMemberRoom)
    {
        if (isMemberRoom)
        {
            joinMemberRoom(streamData);
        }
        // Join public rooms
        else if (streamData.stream.isPublic())
        {
            joinRoom(streamData);
        }
        else
        {
            DialogInterface.OnClickListener listener = new RoomRequestDialogListener(this, streamData);
            SecureAlertDialogBuilder dialogBuilder = new SecureAlertDialogBuilder(context);
            dialogBuilder.setTitle(context.getString(R.string.str_room_alert_request_join_title));
            dialogBuilder.setMessage(context.getString(R.string.str_room_alert_request_join_message));
            dialogBuilder.setPositiveButton(context.getString(R.string.str_generic_button_yes), listener);
            dialogBuilder.setNegativeButton(context.getString(R.string.str_generic_button_no), listener);
            dialogBuilder.create()
                         .show();
        }
    }

    public void receivedRoomDetail(@NonNull DataResponse dataResponse)
    {
        StreamData streamData;
        if (dataResponse.isError())
        {
            // Both branches end in onCreatedRoom. On error the stream comes from the request, on
            // success from the response.
            streamData = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);
        }
        else
        {
            streamData = (StreamData) dataResponse.get(STREAM);
        }
        allListeners().onCreatedRoom(streamData, streamData.getContacts());
    }

    /**
     * This is the join-path response to requestSignatures, used when contacts was null. It reads
     * the first stream entry as the original stream.
     */
    public void receivedCommandSignatures(DataResponse dataResponse)
    {
        if (!dataResponse.isError())
        {
            List<GetContentKeysObservable.StreamRotationIds> currentStreamList =
                    (List<GetContentKeysObservable.StreamRotationIds>) dataResponse.get("streams");
            StreamData originalStreamData = currentStreamList.get(0).streamData;
            List<StreamData> list = Lists.transform(currentStreamList, rotationIds -> rotationIds.streamData);
            // Null contacts keeps the rotation response on the join branch, so it returns through
            // receivedCommandKeyStoreKeys.
            requestContentKeysRotation(originalStreamData, list, null);
        }
        else
        {
            allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
        }
    }

    public void receivedCommandKeyStoreKeys(DataResponse dataResponse)
    {
        if (!dataResponse.isError())
        {
            StreamData stream = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);
            Collection contentKeys = (Collection) dataResponse.get("contentKeys");
            // Each content key is unwrapped, and the room is fetched only after all of them
            // complete. A failure to unwrap any key gives a generic join failure, not a reason
            // taken from a response.
            RxUtils
                    .makeObservable(GetAccountKeysObservable.createObservableForContentKeys(contentKeys))
                    .subscribe(new Subscriber<UnwrappedAccountKey>()
                    {
                        @Override
                        public void onNext(UnwrappedAccountKey unwrappedAccountKey)
                        {

                        }

                        @Override
                        public void onError(Throwable throwable)
                        {
                            allListeners().onFailToJoinRoom(FailToJoinRoomReason.GENERIC_ERROR);
                        }

                        @Override
                        public void onCompleted()
                        {
                            fetchAndJoinRoom(stream);
                        }
                    });
        }
        else
        {
            allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
        }
    }

    public void receivedCommandJoinRoom(DataResponse dataResponse)
    {
        if (!dataResponse.isError())
        {
            StreamData streamData = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);
            allListeners().onRequestJoinRoom(streamData);
        }
        else
        {
            allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
        }
    }

    public void receivedCommandAddTeam(DataResponse dataResponse)
    {
        if (!dataResponse.isError())
        {
            StreamData streamData = (StreamData) dataResponse.getRequest().getAdditionalProperty(STREAM);

            requestSignatures(streamData, null);
        }
        else
        {
            allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
        }
    }

    public final void fetchAndJoinRoom(@NonNull StreamData streamData)
    {
        String threadId = streamData.stream.threadId;
        // A stream DataServer already knows counts as joined. Listeners are then told at once,
        // with no network call.
        boolean alreadyJoined = DataServer.instance().getStreamById(threadId) != null;

        if (!alreadyJoined)
        {
            DataRequest request = new RoomRequest(threadId);
            DataServer.instance()
                      .execute(request)
                      .flatMap(new ResultHandler(threadId, 15))
                      .subscribe(new Subscriber<DataResponse>()
                      {
                          // This is left empty because results are reported only through onNext
                          // and onError.
                          @Override
                          public void onCompleted()
                          {

                          }

                          @Override
                          public void onError(Throwable throwable)
                          {
                              allListeners().onFailToJoinRoom(FailToJoinRoomReason.GENERIC_ERROR);
                          }

                          @Override
                          public void onNext(DataResponse dataResponse)
                          {
                              if (dataResponse.isError())
                              {
                                  allListeners().onFailToJoinRoom(FailToJoinRoomReason.reasonFromResponse(dataResponse));
                              }
                              else
                              {
                                  allListeners().onJoinRoom(streamData);
                              }
                          }
                      });
        }
        else
        {
            allListeners().onJoinRoom(streamData);
        }
    }

    public final void requestSignatures(@NonNull StreamData streamData, @Nullable List<Contact> contacts)
    {
        StreamData originalStreamData = streamData;
        Collection<GetContentKeysObservable.StreamRotationIds> currentStreamList =
                GetContentKeysObservable.StreamRotationIds.fromStreamDatas(Collections.singletonList(originalStreamData));
        DataRequest request = new SignaturesRequest(currentStreamList);
        if (contacts != null)
        {
            request.addAdditionalProperty("contacts", contacts);
        }

        DataServer.instance()
                  .execute(request)
                  .subscribe(new ContentKeysResponseCallback(this, contacts,0));
    }

    /**
     * Searching another user's id runs two requests. The first response, for that user, stores its
     * "result" rooms under "USER_ROOMS" on a second request for the current user's id. The second
     * response matches the current user. It reports the stored rooms as joinedRooms and the
     * current user's "result" plus "hidden_result" as otherRooms. Searching the current user's own
     * id skips the second request, and "result" then appears in both lists.
     */
    public static void onFindRoomsResponse(RoomsManager roomsManager, DataResponse dataResponse)
    {
        if (!dataResponse.isError())
        {
            Object responseUserId = dataResponse.get("userId");

            String myUserId = DataServer.instance().getUserId();

            if (responseUserId.equals(myUserId))
            {
                List<StreamData> joinedRooms = dataResponse.getRequest().getAdditionalProperty("USER_ROOMS") != null
                        ? (List<StreamData>) dataResponse.getRequest().getAdditionalProperty("USER_ROOMS")
                        : (List<StreamData>) dataResponse.get("result");

                List<StreamData> result = (List<StreamData>) dataResponse.get("result");
                List<StreamData> hiddenResult = (List<StreamData>) dataResponse.get("hidden_result");
                List<StreamData> otherRooms = new ArrayList<>(result);
                otherRooms.addAll(hiddenResult);
                roomsManager.allListeners().onFindRooms(joinedRooms, otherRooms);
                return;
            }

            List<StreamData> otherRooms = (List<StreamData>) dataResponse.get("result");

            DataRequest rd = new RoomsParticipationRequest(myUserId);
            rd.addAdditionalProperty("USER_ROOMS", otherRooms);
            DataServer.instance()
                      .execute(rd)
                      .subscribe(new RoomsResponseCallback(roomsManager, 5));
        }
        else
        {
            roomsManager.allListeners().onFindRoomsFailed();
        }
    }
}
