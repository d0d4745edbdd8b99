/*
 * Handles the yes/no dialog that RoomsManager.joinRoomHelper shows for a private room. It forwards
 * the user's choice for the stored stream to every RoomsManager listener and sends no request
 * itself.
 */
package com.torrotra.android.rooms;

import android.content.DialogInterface;

import com.torrotra.android.core.api.coreObjects.StreamData;

public final class RoomRequestDialogListener implements DialogInterface.OnClickListener
{
    public final RoomsManager roomsManager;

    public final StreamData stream;

    public RoomRequestDialogListener(RoomsManager roomsManager, StreamData stream)
    {
        this.roomsManager = roomsManager;
        this.stream = stream;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonId)
    {
        // Only the positive button confirms. The negative button, or any other button id, is
        // reported as a rejection.
        if (buttonId == DialogInterface.BUTTON_POSITIVE)
        {
            roomsManager.allListeners().onConfirmedRequestForAccessToRoom(stream);
        }
        else
        {
            roomsManager.allListeners().onRejectRequestForAccessToRoom(stream);
        }
    }
}
