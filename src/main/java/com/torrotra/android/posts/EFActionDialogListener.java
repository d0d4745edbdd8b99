/*
 * Handles a button press in the dialog shown for an EF check response, dispatching on which
 * fragment built the listener. Each constructor stores its fragment and payload as Object and sets
 * kind, and onClick casts them back according to that kind. The pressed button's index selects an
 * action item. In every branch only IGNORE_AND_SEND resends, passing true to the share or publish
 * call, and any other action leaves the post unsent.
 */
package com.torrotra.android.posts;

import android.content.DialogInterface;

import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.conversations.PostEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.signals.SignalMessagesFragment;
import com.torrotra.android.utils.ParcelUtils;

import java.util.List;

public final class EFActionDialogListener implements AlertDialogFragment.OnClickListener {
    public final Object target;
    /**
     * The dialog's which argument indexes this array, so it must be a valid index and the buttons
     * must follow the array's order.
     */
    public final BaseEFInteractionHandler.EFActionItem[] actionItems;
    public final Object payload;
    /**
     * Selects the onClick branch: 0 post list, 1 post composer, 2 single post view, 3 signal
     * messages. It must match the runtime types of target and payload, or the casts in onClick
     * throw ClassCastException.
     */
    public final int kind;

    public EFActionDialogListener(BasePostMessagesFragment target, BaseEFInteractionHandler.EFActionItem[] efActionItems, MessageDetail payload) {
        this.kind = 0;
        this.target = target;
        this.actionItems = efActionItems;
        this.payload = payload;
    }

    public EFActionDialogListener(ViewPostFragment target, BaseEFInteractionHandler.EFActionItem[] efActionItems, MessageDetail payload) {
        this.kind = 2;
        this.target = target;
        this.actionItems = efActionItems;
        this.payload = payload;
    }

    /**
     * Unlike the other constructors, this one keeps the EFResponse instead of a message, because
     * the composer branch rebuilds its text from it.
     */
    public EFActionDialogListener(CreatePostFragment target, EFResponse response, BaseEFInteractionHandler.EFActionItem[] efActionItems) {
        this.kind = 1;
        this.target = target;
        this.payload = response;
        this.actionItems = efActionItems;
    }

    public EFActionDialogListener(SignalMessagesFragment target, BaseEFInteractionHandler.EFActionItem[] efActionItems, MessageDetail payload) {
        this.kind = 3;
        this.target = target;
        this.actionItems = efActionItems;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, String tag, int which, ParcelUtils.Persistent[] persistents) {
        switch (this.kind) {
            case 0: {
                BasePostMessagesFragment fragment = (BasePostMessagesFragment) this.target;
                MessageDetail message = (MessageDetail) this.payload;
                if (this.actionItems[which].efAction == BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND) {
                    ((BasePostMessagesPresenter) fragment.getPresenter()).sharePost(message, true);
                }
                return;
            }
            case 1: {
                CreatePostFragment fragment = (CreatePostFragment) this.target;
                Object payload = this.payload;
                BaseEFInteractionHandler.EFActionItem[] actionItems = this.actionItems;
                // The current text and mentions are read before setText replaces the composer's
                // contents, so the resend below uses what the user had typed, not the reformatted
                // edit text.
                String modifiedContent = fragment.textComposer.getTextForMessage().toString();
                List<Entity> mentions = fragment.textComposer.getMentions();
                // The composer is refilled with text formatted for editing whichever button was
                // pressed, so a non-send action still leaves editable content behind.
                fragment.textComposer.setText(PostEFInteractionHandler.getFormattedTextForEdit(modifiedContent, mentions, (EFResponse) payload));
                if (actionItems[which].efAction == BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND) {
                    fragment.getPresenter().publishPost(modifiedContent, mentions, true);
                    return;
                }
                return;
            }
            case 2: {
                ViewPostFragment fragment = (ViewPostFragment) this.target;
                MessageDetail message = (MessageDetail) this.payload;
                switch (this.actionItems[which].efAction) {
                    case IGNORE_AND_SEND:
                        // The share button is turned off before the forced share starts, so this
                        // screen cannot issue a second share from another tap.
                        fragment.shareButton.setEnabled(false);
                        fragment.getPresenter().share(message, true);
                        break;
                    default:
                        break;
                }
                return;
            }
            // Kind 3, and any value not listed above, lands here and treats the target as a
            // SignalMessagesFragment.
            default: {
                SignalMessagesFragment fragment = (SignalMessagesFragment) this.target;
                MessageDetail message = (MessageDetail) this.payload;
                if (this.actionItems[which].efAction == BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND) {
                    fragment.getPresenter().sharePost(message, true);
                }
                return;
            }
        }
    }
}
