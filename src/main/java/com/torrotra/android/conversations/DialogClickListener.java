/*
 * Serves as the click handler of alert dialogs for four different fragments, with the constructor
 * fixing kind, target and payload. Kinds 1 to 3 pass the click, together with their array of EF
 * action items, to a static handler on RoomDetailsFragment, CreateRoomFragment or
 * CreateSignalFragment. Kind 0 holds the id of a failed message and maps the chosen button index
 * to a presenter call made through the conversations fragment.
 */
package com.torrotra.android.conversations;

import android.content.DialogInterface;

import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.conversations.details.RoomDetailsFragment;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.rooms.create.CreateRoomFragment;
import com.torrotra.android.signals.create.CreateSignalFragment;
import com.torrotra.android.utils.ParcelUtils;

import java.util.Objects;

public final class DialogClickListener
implements AlertDialogFragment.OnClickListener {
    // Selects the fragment that handles the click, set by the constructor used.
    public final int kind;
    public final Object target;
    public final Object items;

    @Override
    public final void onClick(DialogInterface dialogInterface, String dialogTag, int which, ParcelUtils.Persistent[] persistents) {
        switch (this.kind) {
            default: {
                // Reached for kind 3 and any unlisted value. The cast of target to
                // CreateSignalFragment throws ClassCastException for any other target.
                CreateSignalFragment.onEfActionClicked((CreateSignalFragment)this.target, (BaseEFInteractionHandler.EFActionItem[])this.items, dialogInterface, dialogTag, which, persistents);
                return;
            }
            case 2: {
                CreateRoomFragment.onEfActionClicked((CreateRoomFragment)this.target, (BaseEFInteractionHandler.EFActionItem[])this.items, dialogInterface, dialogTag, which, persistents);
                return;
            }
            case 1: {
                RoomDetailsFragment.handleEFActionItem((RoomDetailsFragment)this.target, (BaseEFInteractionHandler.EFActionItem[])this.items, dialogInterface, dialogTag, which, persistents);
                return;
            }
            case 0: 
        }
        // Only kind 0 reaches this point. Here items holds the failed message id string, not an
        // action array.
        ConversationsFragment conversationsFragment = (ConversationsFragment)this.target;
        String failedMessageId = (String)this.items;
        int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        Objects.requireNonNull(conversationsFragment);
        // 0 resends the failed message, 1 deletes it, 2 dismisses the dialog.
        switch (which) {
            default: {
                // Only index 2 dismisses the dialog. For example, an index of 3 or a negative
                // index returns without touching the dialog.
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: 
                }
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                ConversationsPresenter conversationsPresenter = conversationsFragment.getPresenter();
                // Resend and delete do not call dismiss here; only index 2 does.
                conversationsPresenter.deleteMessage(failedMessageId);
                return;
            }
            case 0: 
        }
        ConversationsPresenter conversationsPresenter = conversationsFragment.getPresenter();
        conversationsPresenter.resendMessage(failedMessageId);
    }

    /**
     * Only this constructor stores a String in items; the other three all store EFActionItem
     * arrays.
     */
    public DialogClickListener(ConversationsFragment conversationsFragment, String failedMessageId) {
        this.kind = 0;
        this.target = conversationsFragment;
        this.items = failedMessageId;
    }

    public DialogClickListener(RoomDetailsFragment roomDetailsFragment, BaseEFInteractionHandler.EFActionItem[] actionItems) {
        this.kind = 1;
        this.target = roomDetailsFragment;
        this.items = actionItems;
    }

    public DialogClickListener(CreateRoomFragment createRoomFragment, BaseEFInteractionHandler.EFActionItem[] actionItems) {
        this.kind = 2;
        this.target = createRoomFragment;
        this.items = actionItems;
    }

    public DialogClickListener(CreateSignalFragment createSignalFragment, BaseEFInteractionHandler.EFActionItem[] actionItems) {
        this.kind = 3;
        this.target = createSignalFragment;
        this.items = actionItems;
    }
}
