/*
 * Forwards a long press on a row's avatar to the avatar listener of the holder given at
 * construction, passing the user id of the captured message.
 */
package com.torrotra.android.conversations.rows;

import android.view.View;

import com.torrotra.android.core.api.coreObjects.Message;

public final class AvatarLongClickListener implements View.OnLongClickListener
{

    public final ConversationNotOwnerViewHolder holder;
    public final Message message;

    @Override
    public final boolean onLongClick(View view) {
        ConversationNotOwnerViewHolder notOwnerHolder = this.holder;
        Message avatarMessage = this.message;
        int notOwnerFlags = ConversationNotOwnerViewHolder.NOT_OWNER_DEFAULT_STATE;
        OnAvatarClickListener avatarListener = notOwnerHolder.getAvatarListener();
        if(avatarListener != null) {
            avatarListener.onAvatarLongClick(avatarMessage.userId);
        }

        // True marks the long press as handled even when the holder has no avatar listener and
        // nothing was called.
        return true;
    }

    public AvatarLongClickListener(ConversationNotOwnerViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }
}
