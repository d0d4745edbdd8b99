/*
 * Customises the compliance dialog inherited from room creation for the case of updating an
 * existing room's details. A WARN result gets its own pair of actions, and every other status
 * falls back to the parent's choices. The details header always shows the room-update text.
 */
package com.torrotra.android.conversations.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.rooms.create.CreateRoomEFInteractionHandler;

public class RoomDetailsEFInteractionHandler extends CreateRoomEFInteractionHandler {

    @Override
    @NonNull
    public BaseEFInteractionHandler.EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        EFResultStatus overallEFResultStatus = efResponse.getOverallResultStatus();

        // For example, a WARN result yields exactly two items, ignore-and-update first and cancel
        // second, while BLOCK or any other status goes to the parent.
        if (overallEFResultStatus == EFResultStatus.WARN) {
            return new BaseEFInteractionHandler.EFActionItem[] {
                new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND, BaseEFInteractionHandler.getText(R.string.str_room_ignore_warning_and_update)),
                new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.CANCEL, BaseEFInteractionHandler.getText(R.string.str_ef_dialog_cancel_button))
            };
        }
        else {
            return super.getEFActionItems(efResponse);
        }
    }

    @Override
    @NonNull
    public CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus efResultStatus) {
        // The message and status are ignored, so the header is the same for warnings and blocks.
        return BaseEFInteractionHandler.getText(R.string.str_compliance_details_update_room_header);
    }
}
