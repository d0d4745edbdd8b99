/*
 * Forwards focus changes from the create-room header to the right handler by kind. Kind 0 passes
 * the event to the holder's room-name handler; any other kind tells the presenter the contact list
 * gained focus, or clears focus when it is lost.
 */
package com.torrotra.android.rooms.create;

import android.view.View;

public final class CreateRoomFocusChangeListener
implements View.OnFocusChangeListener {
    public final CreateRoomFragment.CreateRoomHeaderViewHolder holder;
    public final int kind;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            default: {
                CreateRoomFragment.CreateRoomHeaderViewHolder createRoomHeaderViewHolder = this.holder;
                if (hasFocus) {
                    createRoomHeaderViewHolder.outer.getPresenter().setContactListFocused();
                    return;
                }
                createRoomHeaderViewHolder.outer.getPresenter().clearFocus();
                return;
            }
            // Kind 0 leaves the switch here and falls through to the room-name handler after it.
            case 0: 
        }
        this.holder.onRoomNameFocusChanged(view, hasFocus);
    }

    public CreateRoomFocusChangeListener(CreateRoomFragment.CreateRoomHeaderViewHolder createRoomHeaderViewHolder, int kind) {
        this.kind = kind;
        this.holder = createRoomHeaderViewHolder;
    }
}
