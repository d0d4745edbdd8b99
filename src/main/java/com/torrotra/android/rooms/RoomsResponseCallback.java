/*
 * Passes a DataServer response to a RoomsManager handler chosen by the integer type fixed at
 * construction. Type 0 handles room creation, 1 room details, 2 adding the user to a public room,
 * and 3 a join request. Type 4, and any other value such as the 5 used for the second step of a
 * room search, goes to onFindRoomsResponse.
 */
package com.torrotra.android.rooms;

import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;

public final class RoomsResponseCallback implements rx.functions.Action1
{
    private final int type;
    private final RoomsManager roomsManager;

    public RoomsResponseCallback(RoomsManager roomsManager, int type)
    {
        this.type = type;
        this.roomsManager = roomsManager;
    }

    @Override
    public final void call(Object response)
    {
        switch (this.type)
        {
            case 0:
                DataResponse dataResponse = (DataResponse) response;
                RoomsManager manager = this.roomsManager;

                if (!dataResponse.isError())
                {
                    StreamData streamData = (StreamData) dataResponse.get("STREAM_DATA");
                    // Passing the new room's contacts makes ContentKeysResponseCallback take its
                    // creation branch whenever that list is non-null.
                    manager.requestSignatures(streamData, streamData.getContacts());
                }
                else
                {
                    String errorMessage = (String) dataResponse.get("ERROR_MESSAGE");
                    // A response without "EF_ERROR" counts as a general failure, not an EF-only
                    // one.
                    boolean efError = dataResponse.getBoolean("EF_ERROR", false);
                    manager.allListeners().onFailToCreateRoom(null, errorMessage, efError);
                }
                break;
            case 1:
                this.roomsManager.receivedRoomDetail((DataResponse) response);
                break;
            case 2:
                this.roomsManager.receivedCommandAddTeam((DataResponse) response);
                break;
            case 3:
                this.roomsManager.receivedCommandJoinRoom((DataResponse) response);
                break;
            case 4:
                RoomsManager.onFindRoomsResponse(this.roomsManager, (DataResponse) response);
                break;
            // This also handles type 5, which onFindRoomsResponse uses for its second request.
            default:
                RoomsManager.onFindRoomsResponse(this.roomsManager, (DataResponse) response);
        }

    }
}
