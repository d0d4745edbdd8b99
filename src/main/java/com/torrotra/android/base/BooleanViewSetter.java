/*
 * Packs one boolean-taking view call into an object that can be handed to the base view proxy and
 * run later against whatever view is attached. The kind number picks which view interface and
 * method invoke calls, and enabled is the argument passed. In this package, ProxyMethodClosure
 * holds such a Method and calls invoke with the proxy's current view, skipping the call when no
 * view is attached.
 */
package com.torrotra.android.base;

import com.torrotra.android.conversations.IConversationsView;
import com.torrotra.android.conversations.create.ICreateConversationView;
import com.torrotra.android.conversations.details.IAddParticipantView;
import com.torrotra.android.conversations.details.IConversationMembersView;
import com.torrotra.android.invitation.IInviteUsersView;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.rooms.create.ICreateRoomView;
import com.torrotra.android.rtc.IRtcView;
import com.torrotra.android.signals.create.ICreateSignalView;
import com.torrotra.android.vip.addpeople.VipListAddPeopleView;

public final class BooleanViewSetter implements IBaseView.Proxy.Method {

    /**
     * Values 0 to 18 select a specific call in invoke; 19 and every other value, including
     * negatives, fall to the default branch there.
     */
    public final int kind;
    /**
     * Passed unchanged as the sole argument of whichever view method kind selects.
     */
    public final boolean enabled;

    /**
     * The boolean comes first and kind second. Every branch below stores enabled the same way, so
     * kind only changes behaviour in invoke. Kind 0 has no case of its own here and is handled by
     * the default branch.
     */
    public BooleanViewSetter(boolean enabled, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.enabled = enabled;
                break;
            case 2:
                this.enabled = enabled;
                break;
            case 3:
                this.enabled = enabled;
                break;
            case 4:
                this.enabled = enabled;
                break;
            case 5:
                this.enabled = enabled;
                break;
            case 6:
                this.enabled = enabled;
                break;
            case 7:
                this.enabled = enabled;
                break;
            case 8:
                this.enabled = enabled;
                break;
            case 9:
                this.enabled = enabled;
                break;
            case 10:
                this.enabled = enabled;
                break;
            case 11:
                this.enabled = enabled;
                break;
            case 12:
                this.enabled = enabled;
                break;
            case 13:
                this.enabled = enabled;
                break;
            case 14:
                this.enabled = enabled;
                break;
            case 15:
                this.enabled = enabled;
                break;
            case 16:
                this.enabled = enabled;
                break;
            case 17:
                this.enabled = enabled;
                break;
            case 18:
                this.enabled = enabled;
                break;
            case 19:
                this.enabled = enabled;
                break;
            // Reached for kind 0 and for any value outside 1 to 19.
            default:
                this.enabled = enabled;
                break;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // The object is cast to the interface the kind names, so it must implement that interface
        // or a ClassCastException is thrown. For example, new BooleanViewSetter(true, 13) calls
        // setInviteButtonEnabled(true) on an IInviteUsersView.
        switch (kind) {
            // Kind 0 is the only case that targets the base view interface itself.
            case 0:
                ((IBaseView) obj).onLoadingFinished(enabled);
                break;
            case 1:
                ((IConversationsView) obj).setNewMessagesButtonVisible(enabled);
                break;
            case 2:
                ((IConversationsView) obj).setCrossPod(enabled);
                break;
            case 3:
                ((IConversationsView) obj).showLoadingMoreProgress(enabled);
                break;
            case 4:
                ((IConversationsView) obj).allowQuickActions(enabled);
                break;
            case 5:
                ((IConversationsView) obj).setUnreadMessagesButtonVisible(enabled);
                break;
            case 6:
                ((IConversationsView) obj).setNoNetworkBannerVisible(enabled);
                break;
            case 7:
                ((ICreateConversationView) obj).showProgressCreateMIMDialog(enabled);
                break;
            case 8:
                ((IAddParticipantView) obj).onStreamLoaded(enabled);
                break;
            case 9:
                ((IAddParticipantView) obj).showProgressDialog(enabled);
                break;
            case 10:
                ((IConversationMembersView) obj).onUserRemoved(enabled);
                break;
            case 11:
                ((IInviteUsersView) obj).showProgress(enabled);
                break;
            case 12:
                ((IInviteUsersView) obj).updateContactHint(enabled);
                break;
            case 13:
                ((IInviteUsersView) obj).setInviteButtonEnabled(enabled);
                break;
            case 14:
                ((IProfileView) obj).setUserProfileButtonsVisibility(enabled);
                break;
            case 15:
                ((IProfileView) obj).updateFollowingView(enabled);
                break;
            case 16:
                ((ICreateRoomView) obj).setCreateEnabled(enabled);
                break;
            case 17:
                ((IRtcView) obj).showAtCapacity(enabled);
                break;
            // Kinds 16 and 18 both call setCreateEnabled, but on different interfaces, so the
            // target view decides which number to use.
            case 18:
                ((ICreateSignalView) obj).setCreateEnabled(enabled);
                break;
            // Covers 19 and any unmatched value such as -1 or 20, all of which cast to
            // VipListAddPeopleView.
            default:
                ((VipListAddPeopleView) obj).setSaveEnableSave(enabled);
                break;
        }
    }
}
