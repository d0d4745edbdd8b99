/*
 * Turns room-detail server responses for a RoomDetailsManager into listener callbacks, chosen by
 * kind. Kind 0 follows a load request, 1 a deactivation, and any other kind a details change. Each
 * branch checks isError first, then notifies manager.allListeners() of failure or success.
 */
package com.torrotra.android.conversations.details;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.SetHiddenStreamRequest;
import com.torrotra.android.core.api.response.DataResponse;

public final class RoomDetailsResultAction implements rx.functions.Action1 {
    public final RoomDetailsManager manager;

    public final int kind;

    public RoomDetailsResultAction(RoomDetailsManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void call(Object obj) {
        switch (kind) {

            default: {
                DataResponse response = (DataResponse) obj;
                if (response.isError()) {
                    String errorMessage = (String) response.get("ERROR_MESSAGE");
                    // EF_ERROR defaults to false when the response does not carry it, so listeners
                    // still receive the error message with a plain failure flag.
                    boolean isEfError = response.getBoolean("EF_ERROR", false);
                    manager.allListeners().onChangeRoomDetailsFailed(errorMessage, isEfError);
                } else {
                    manager.allListeners().onRoomDetailsChanged();
                }
                break;
            }
            case 0: {
                DataResponse response = (DataResponse) obj;
                if (response.isError()) {
                    manager.allListeners().onRoomDetailsFailed();
                } else {
                    // On success this branch does not notify listeners itself; it asks the manager
                    // to loadRoomDetailsIfMissing.
                    manager.loadRoomDetailsIfMissing();
                }
                break;
            }
            case 1: {
                DataResponse response = (DataResponse) obj;
                if (response.isError()) {
                    manager.allListeners().onRoomDeactivationFailed();
                } else {
                    manager.allListeners().onRoomDeactivated();
                    // Hide the deactivated room's stream
                    SetHiddenStreamRequest request = new SetHiddenStreamRequest(manager.mStreamId, true);
                    // subscribe() with no callbacks starts the request without observing its
                    // outcome. The listeners were already told of the deactivation before the
                    // request is sent.
                    DataServer.instance().execute(request).subscribe();
                }
            }

        }
    }
}
