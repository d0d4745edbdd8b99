/*
 * Binds one post row that may share another message. bindViewHolder hides both shared sections,
 * then, if the top message carries a shared inner message, shows who shared it and either promotes
 * the inner message to main content or shows it in a nested section. It then sets the main
 * attachment preview and hands the chosen message to the base holder, whose body text step is
 * overridden here. Attachment taps from either preview are forwarded to the item click listener.
 */
package com.torrotra.android.following;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.HtmlUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import org.apache.commons.lang.StringUtils;

/**
 * Class represents post of message detail.
 *
 */
public class FollowingPostViewHolder extends BaseMessagePostViewHolder implements OnMessageClickListener {

  public LinearLayout sharedByContainer;
  public LinearLayout sharedMessageContainer;
  public TextView sharedBy;
  public TextView sharedMessageName;
  public TextView sharedMessageBody;
  public AttachmentsPreviewView sharedMessageAttachments;
  public AttachmentsPreviewView messageAttachment;

  public FollowingPostViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
    super(itemView, listener);

    sharedBy = (TextView) itemView.findViewById(R.id.shared_by);
    sharedMessageContainer = (LinearLayout) itemView.findViewById(R.id.shared_message_container);
    sharedByContainer = (LinearLayout) itemView.findViewById(R.id.shared_by_container);
    sharedMessageName = (TextView) itemView.findViewById(R.id.shared_message_name);
    sharedMessageBody = (TextView) itemView.findViewById(R.id.shared_message_body);
    sharedMessageAttachments = (AttachmentsPreviewView) itemView.findViewById(R.id.shared_message_attachments);
    messageAttachment = (AttachmentsPreviewView) itemView.findViewById(R.id.message_attachment);
  }

  @Override
  public void bindBodyTextView(@NonNull Message message) {
    // A new formatter chain is built on each call, with entity text colours taken from the
    // application context rather than the row's context.
    MessageFormatterChain formatterChain = MessageFormatterChain.nonInteractableChain(ColorsUtil.getEntityTextPaint(BaseApp.getContext()));
    SpannableStringBuilder formattedMessage = formatterChain.format(message);
    bodyTv.setText(formattedMessage);
  }

  @Override
  public void onAttachmentClick(@NonNull Attachment attachment) {
    // Cascade the action to the RecyclerView callback.
    if (mOnItemClickListener != null) {
      // getLayoutPosition reports the position as currently laid out, so the listener receives the
      // row that was actually tapped.
      mOnItemClickListener.onItemClick(itemView, getLayoutPosition());
    }
  }

  @Override
  public void bindViewHolder(@NonNull final Context context,
                             @NonNull final MessageDetail data, @Nullable final Bundle extras) {

    Message sharedTopMessage = data.getMessage();
    StreamData streamData = data.getStreamData();
    Message sharedInnerMessage = sharedTopMessage.shareMessage;

    // Reset on every bind because holders are recycled; without it, a row that once showed a share
    // would keep showing it.
    sharedByContainer.setVisibility(View.GONE);
    sharedMessageContainer.setVisibility(View.GONE);

    // Configure shared message UI state.
    if (sharedInnerMessage != null) {

      sharedBy.setText(HtmlUtils.fromHtml(context.getString(R.string.str_post_shared_by, sharedTopMessage.prettyName)));
      sharedByContainer.setVisibility(View.VISIBLE);

      // Example: a share with a null or empty body shows the inner message as the row's content
      // under only the shared-by line; a share with text shows that text as the body and the inner
      // message nested below.
      if (StringUtils.isEmpty(sharedTopMessage.body)) {
        sharedTopMessage = sharedInnerMessage;
      } else {
        sharedMessageContainer.setVisibility(View.VISIBLE);
        sharedMessageName.setText(sharedInnerMessage.prettyName);

        SpannableStringBuilder formattedMessage = MessageFormatterChain.nonInteractableChain().format(sharedInnerMessage);
        sharedMessageBody.setText(formattedMessage);
        // Passing this holder routes nested attachment taps back to onAttachmentClick.
        sharedMessageAttachments.configureForMessage(new MessageDetail(sharedInnerMessage, streamData), this);
      }
    }

    MessageDetail messageDetail = new MessageDetail(sharedTopMessage, streamData);
    messageAttachment.configureForMessage(messageDetail, this);

    // The rebuilt detail, not data, goes to the base, so it binds whichever message was chosen
    // above, with the original stream data.
    super.bindViewHolder(context, messageDetail, extras);
  }
}
