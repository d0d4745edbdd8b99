/*
 * Long-click handler for the message status footer that copies one ID field of the view holder to
 * the clipboard, with a matching confirmation string. The constructor's selector picks the field,
 * and any value other than 0 or 1 falls through to the meeting ID.
 */
package com.torrotra.android.conversations.status;

import android.view.View;

import com.torrotra.android.R;

public final class FooterCopyLongClickListener implements View.OnLongClickListener {

  // 0: conversation id, 1: message id, otherwise: meeting id
  public final int crashes;
  public final MessageStatusAdapter.MessageStateFooterViewHolder viewHolder;
  public final View view;

  public FooterCopyLongClickListener(MessageStatusAdapter.MessageStateFooterViewHolder viewHolder, View view, int crashes) {
    this.crashes = crashes;
    this.viewHolder = viewHolder;
    this.view = view;
  }

  @Override
  public final boolean onLongClick(View clickedView) {
    switch (crashes) {
      case 0:
        viewHolder.copyToClipboard(
            view, viewHolder.conversationIdView.getText().toString(), R.string.str_message_conversation_id_copied_to_clipboard
        );
        // Returning true tells Android the long click was consumed.
        return true;
      case 1:
        viewHolder.copyToClipboard(
            view, viewHolder.messageIdView.getText().toString(), R.string.str_message_id_copied_to_clipboard
        );
        return true;
      default:
        viewHolder.copyToClipboard(
            view, viewHolder.meetingIdView.getText().toString(), R.string.str_message_meeting_id_copied_to_clipboard
        );
        return true;
    }
  }
}
