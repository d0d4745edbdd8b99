/*
 * Handles a click in the EF action dialog of a conversation by mapping the chosen row to a
 * presenter call on the message it was built with. The clicked index selects an entry of the items
 * array, and that entry's efAction decides the call. IGNORE_AND_SEND resends while ignoring the
 * warning, REMOVE deletes, EDIT passes the message and the stored EFResponse to the edit handler,
 * and any other action does nothing.
 */
package com.torrotra.android.conversations;

import android.content.DialogInterface;

import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.ParcelUtils;

import java.util.Objects;

public final class EFActionClickListener
implements AlertDialogFragment.OnClickListener {
    public final ConversationsFragment fragment;
    public final BaseEFInteractionHandler.EFActionItem[] items;
    public final Message message;
    public final EFResponse response;

    @Override
    public final void onClick(DialogInterface dialogInterface, String dialogTag, int which, ParcelUtils.Persistent[] persistents) {
        ConversationsFragment conversationsFragment = this.fragment;
        BaseEFInteractionHandler.EFActionItem[] actionItems = this.items;
        Message message = this.message;
        EFResponse response = this.response;
        int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        Objects.requireNonNull(conversationsFragment);
        ConversationsPresenter conversationsPresenter;
        // which must be a valid index into actionItems, so the array has to match the rows shown
        // in the dialog. An index out of range throws ArrayIndexOutOfBoundsException, and a null
        // efAction throws NullPointerException in the enum switch.
        switch (actionItems[which].efAction) {
            default: {
                return;
            }
            case IGNORE_AND_SEND: {
                conversationsPresenter = conversationsFragment.getPresenter();
                conversationsPresenter.onEFResendMessageIgnoreWarning(message);
                return;
            }
            case REMOVE: {
                conversationsPresenter = conversationsFragment.getPresenter();
                conversationsPresenter.onEFDeleteMessage(message);
                return;
            }
            case EDIT: 
        }
        conversationsPresenter = conversationsFragment.getPresenter();
        // EDIT is the only action that uses the stored response.
        conversationsPresenter.onEFEditMessage(message, response);
    }

    public EFActionClickListener(ConversationsFragment conversationsFragment, BaseEFInteractionHandler.EFActionItem[] actionItems, Message message, EFResponse response) {
        this.fragment = conversationsFragment;
        this.items = actionItems;
        this.message = message;
        this.response = response;
    }
}
