/*
 * Carries an index and a flag to one of four view interfaces, chosen by kind. Kind 0 calls
 * scrollToIndex on an IConversationsView. Kinds 1 and 2 and any other value call
 * showConnectionRequestsFailedError on ICreateConversationView, IAddParticipantView or
 * ICreateRoomView respectively. The constructor assigns the same two values in every branch of its
 * switch, so kind matters only in invoke.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ICreateConversationView;
import com.torrotra.android.conversations.details.IAddParticipantView;
import com.torrotra.android.rooms.create.ICreateRoomView;

public final class ViewCommand implements IBaseView.Proxy.Method {
    // Selects the view type and the method invoked on it.
    public final int kind;
    public final int index;
    public final boolean flag;

    @Override
    public final void invoke(Object view) {
        switch (this.kind) {
            default: {
                int index = this.index;
                boolean flag = this.flag;
                ((ICreateRoomView)view).showConnectionRequestsFailedError(index, flag);
                return;
            }
            case 2: {
                int index = this.index;
                boolean flag = this.flag;
                ((IAddParticipantView)view).showConnectionRequestsFailedError(index, flag);
                return;
            }
            case 1: {
                int index = this.index;
                boolean flag = this.flag;
                ((ICreateConversationView)view).showConnectionRequestsFailedError(index, flag);
                return;
            }
            case 0: 
        }
        int index = this.index;
        boolean flag = this.flag;
        ((IConversationsView)view).scrollToIndex(index, flag);
    }

    /**
     * Arguments come in the order index, flag, kind. For example, (5, true, 0) later scrolls the
     * conversation to item 5 with the flag true.
     */
    public ViewCommand(int index, boolean flag, int kind) {
        this.kind = kind;
        switch (this.kind) {
            default: {
                this.index = index;
                this.flag = flag;
                return;
            }
            case 2: 
            case 1: {
                this.index = index;
                this.flag = flag;
                return;
            }
            case 0: 
        }
        this.index = index;
        this.flag = flag;
    }
}
