/*
 * Handles the responses to the two key steps that RoomsManager runs for rooms. Type 0 is used by
 * requestSignatures for the signatures response. Any other type handles the content-key rotation
 * response, and requestContentKeysRotation passes 1. A non-null contacts list marks the
 * room-creation flow: this class then moves the flow forward itself and reports failures through
 * onFailToCreateRoom. A null list marks the join flow, and the response is passed to
 * receivedCommandSignatures or receivedCommandKeyStoreKeys, which report through onFailToJoinRoom.
 */
package com.torrotra.android.rooms;

import com.google.common.collect.Lists;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetAccountKeysObservable;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.RxUtils;

import java.util.Collection;
import java.util.List;

import rx.Subscriber;
public final class ContentKeysResponseCallback implements rx.functions.Action1
{
    private final int type;
    private final RoomsManager roomsManager;
    /**
     * This is null when the originating request had no new participants. It chooses between the
     * creation and join handling in both branches.
     */
    private final List contacts;

    public ContentKeysResponseCallback(RoomsManager roomsManager, List contacts, int type)
    {
        this.type = type;
        this.roomsManager = roomsManager;
        this.contacts = contacts;
    }

    @Override
    public final void call(Object dataResponseObj)
    {
        RoomsManager roomsManager;
        switch (this.type)
        {
            case 0:
                roomsManager = this.roomsManager;
                List contacts = this.contacts;
                DataResponse dataResponse = (DataResponse) dataResponseObj;

                if (contacts != null)
                {
                    // "streams" holds StreamRotationIds entries. The first one is taken as the
                    // stream the room was created for.
                    List currentStreamData = (List) dataResponse.get("streams");

                    if (!dataResponse.isError() && currentStreamData != null)
                    {
                        // requestSignatures attaches "contacts" only when contacts is non-null,
                        // which is exactly when this branch runs. The participants are therefore
                        // passed on to the rotation request.
                        List requestParticipants = (List) dataResponse.getRequest().getAdditionalProperty("contacts");
                        StreamData originalStreamData = ((GetContentKeysObservable.StreamRotationIds) currentStreamData.get(0)).streamData;
                        // Lists.transform returns a lazy view that reads each entry's streamData
                        // on access. It does not copy the list.
                        List streamDataList = Lists.transform(currentStreamData,
                                rotationIds -> ((GetContentKeysObservable.StreamRotationIds) rotationIds).streamData);
                        roomsManager.requestContentKeysRotation(originalStreamData, streamDataList, requestParticipants);
                    }
                    else
                    {
                        // An error response or a missing stream list is reported with no stream,
                        // no message and the EF-only flag false.
                        roomsManager.allListeners().onFailToCreateRoom(null, null, false);
                    }
                }
                else
                {
                    roomsManager.receivedCommandSignatures(dataResponse);
                }
                break;
            default:
                roomsManager = this.roomsManager;
                contacts = this.contacts;
                dataResponse = (DataResponse) dataResponseObj;
                if (contacts != null)
                {
                    // requestContentKeysRotation always stores the stream under STREAM, so it is
                    // available on both success and error.
                    StreamData stream = (StreamData) dataResponse.getRequest().getAdditionalProperty(RoomsManager.STREAM);
                    if (!dataResponse.isError())
                    {
                        // Individual unwrapped keys are ignored in onNext. Only completion or
                        // failure matters. On completion getRoomDetails runs, and its response
                        // reaches receivedRoomDetail, which fires onCreatedRoom.
                        RxUtils.makeObservable(GetAccountKeysObservable.createObservableForContentKeys((Collection) dataResponse.get("contentKeys")))
                                .subscribe(new Subscriber<UnwrappedAccountKey>()
                                {
                                    @Override public void onNext(UnwrappedAccountKey unwrappedAccountKey)
                                    {

                                    }

                                    @Override public void onError(Throwable throwable)
                                    {
                                        String accountError = BaseApp.getContext().getResources()
                                                .getString(R.string.str_room_create_account_key_fail);
                                        roomsManager.allListeners().onFailToCreateRoom(stream, accountError, false);
                                    }

                                    @Override public void onCompleted()
                                    {
                                        roomsManager.getRoomDetails(stream);
                                    }
                                });
                    }
                    else
                    {
                        // When the rotation response is an error, the stream is still passed so
                        // listeners know which room failed.
                        String IHMKeysWrapperError =
                                BaseApp.getContext().getResources().getString(R.string.str_room_create_content_key_fail);
                        roomsManager.allListeners().onFailToCreateRoom(stream, IHMKeysWrapperError, false);
                    }
                }
                else
                {
                    roomsManager.receivedCommandKeyStoreKeys(dataResponse);
                }
                break;
        }
    }
}
