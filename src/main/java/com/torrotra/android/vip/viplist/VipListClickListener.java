/*
 * A single click listener that runs one of three actions, chosen by opcode. The owner, payload and
 * extra fields hold Objects that are cast to different types in each branch, and each constructor
 * fixes both the opcode and the types it stores. Opcodes 0 and 1 act on a VIP contact from the
 * fragment's bottom sheet. Opcode 2 opens the conversation for a received message.
 */
package com.torrotra.android.vip.viplist;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.performance.trace.ExecutionTraceUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

public final class VipListClickListener implements View.OnClickListener {

    /**
     * Holds the BottomSheetDialog for opcodes 0 and 1, or the Message for opcode 2.
     */
    public final Object extra;
    /**
     * Holds the Contact for opcodes 0 and 1, or the MessageReceivedEvent for opcode 2.
     */
    public final Object payload;
    /**
     * Selects the branch in onClick. Only 0, 1 and 2 match the types the constructors store.
     */
    public final int opcode;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0:
                final VipListFragment fragment = (VipListFragment) this.owner;
                final Contact contact = (Contact) this.payload;
                final BottomSheetDialog dialog = (BottomSheetDialog) this.extra;

                // The dialog is dismissed after the presenter is asked to open the profile.
                fragment.getPresenter().goToVipListContactProfile(contact);
                dialog.dismiss();
                break;
            case 1:
                final VipListFragment fragment2 = (VipListFragment) this.owner;
                final Contact contact2 = (Contact) this.payload;
                final BottomSheetDialog dialog2 = (BottomSheetDialog) this.extra;

                // Removal goes through the presenter. The list refresh or failure toast arrives
                // later through the view callbacks.
                fragment2.getPresenter().removeVipListContact(contact2);
                dialog2.dismiss();
                break;
            // This branch is reached only with opcode 2 from the activity constructor. Any other
            // opcode would cast the fragment to BaseActivity and throw ClassCastException.
            default:
                final BaseActivity baseActivity = (BaseActivity) this.owner;
                final MessageReceivedEvent messageReceivedEvent = (MessageReceivedEvent) this.payload;
                final Message message = (Message) this.extra;

                final String podName = baseActivity.getDependenciesContainer().getRemoteDataManager().getPodName();
                final String userId = baseActivity.getDependenciesContainer().getDataServer().getUserId();
                final StreamData streamData = messageReceivedEvent.getStreamData();
                // When the event has no stream data, the trace gets a null thread id while still
                // recording the message id and conversation type.
                final ExecutionTrace trace = SymphonyExecutionTraceManager.startTraceOpenInAppNotifications(
                        podName,
                        userId,
                        streamData != null ? streamData.stream.threadId : null,
                        message.messageId, ExecutionTraceUtils.getConversationType(streamData));
                // The conversation opens with the Message's own threadId, not the stream data's,
                // so it works even when streamData is null.
                Router.startConversationActivity(baseActivity, message.threadId, message.messageId, trace);
                break;
        }
    }

    public VipListClickListener(BaseActivity baseActivity, MessageReceivedEvent eventPayload, Message eventMessage) {
        this.opcode = 2;
        this.owner = baseActivity;
        this.payload = eventPayload;
        this.extra = eventMessage;
    }

    /**
     * Callers must pass 0 or 1. VipListFragment uses 0 for the profile row and 1 for the remove
     * row.
     */
    public VipListClickListener(VipListFragment vipListFragment, Contact contact, BottomSheetDialog dialog, int opcode) {
        this.opcode = opcode;
        this.owner = vipListFragment;
        this.payload = contact;
        this.extra = dialog;
    }
}
