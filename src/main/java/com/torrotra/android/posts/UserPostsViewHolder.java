/*
 * Binds one row of a user's post list: the share and like icons, an optional "shared by" banner, a
 * nested shared post and the attachment previews, then passes the chosen message to
 * BaseMessagePostViewHolder.bindViewHolder for the rest of the row. A share with no comment of its
 * own is drawn as the shared post itself. A share with a comment is drawn as the commenter's post
 * with the shared post nested below it. Attachment taps from either preview count as taps on the
 * whole row.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.base.ViewClickDispatcher;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.HtmlUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import org.apache.commons.lang.StringUtils;

public class UserPostsViewHolder extends BaseMessagePostViewHolder implements OnMessageClickListener {

    public static final int ZERO = 0;

    public LinearLayout sharedContainer;
    public TextView sharedBy;
    public ImageView shareIcon;
    public ImageView likeIcon;
    public View sharedMessageContainer;
    public TextView sharedMessageName;
    public TextView sharedMessageBody;
    public AttachmentsPreviewView sharedMessageAttachments;
    public AttachmentsPreviewView attachments;

    public UserPostsViewHolder(@NonNull View itemView,
                               @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        sharedContainer = itemView.findViewById(R.id.shared_container);
        sharedBy = itemView.findViewById(R.id.shared_by);
        shareIcon = itemView.findViewById(R.id.share_icon);
        likeIcon = itemView.findViewById(R.id.like_icon);
        sharedMessageContainer = itemView.findViewById(R.id.shared_message_container);
        sharedMessageName = itemView.findViewById(R.id.shared_message_name);
        sharedMessageBody = itemView.findViewById(R.id.shared_message_body);
        sharedMessageAttachments = itemView.findViewById(R.id.shared_message_attachments);
        attachments = itemView.findViewById(R.id.attachments);
    }

    /**
     * Any attachment tap, in the post's own preview or the nested shared preview, is reported as a
     * tap on the row at its current layout position; which attachment was tapped is not passed on.
     * Nothing happens when the holder was built without a listener.
     */
    @Override
    public void onAttachmentClick(@NonNull Attachment attachment) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(itemView, getLayoutPosition());
        }
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail messageDetail, @Nullable Bundle bundle) {
        Message currentMessage = messageDetail.getMessage();
        StreamData streamData = messageDetail.getStreamData();
        Message shareMessage = currentMessage.getShareMessage();
        MessageDetail currentMessageDetail = new MessageDetail(currentMessage, streamData);

        // && binds tighter than ||, so the share icon is disabled when the current post is mine,
        // or when it is a share of a post that is mine. Only unowned posts reach the shared and
        // actionable branches.
        if (currentMessage.isOwner() || shareMessage != null && shareMessage.isOwner()) {
            shareIcon.setImageResource(R.drawable.ic_share_post_disabled);
            shareIcon.setOnClickListener(ViewClickDispatcher.VARIANT_0);
        } else if (currentMessage.isShared()) {
            shareIcon.setImageResource(R.drawable.ic_share_post_shared);
            shareIcon.setOnClickListener(ViewClickDispatcher.VARIANT_1);
        } else {
            shareIcon.setImageResource(R.drawable.ic_share_post);
            // Only the actionable states get a PostActionClickListener tied to this post. The
            // share icon passes 0 and the like icon passes 1; the other states reuse fixed
            // ViewClickDispatcher listeners.
            shareIcon.setOnClickListener(new PostActionClickListener(this, currentMessageDetail, 0));
        }

        if (currentMessage.isLiked) {
            likeIcon.setImageResource(R.drawable.ic_like_post_liked);
            likeIcon.setOnClickListener(ViewClickDispatcher.VARIANT_2);
        } else {
            likeIcon.setImageResource(R.drawable.ic_like_post);
            likeIcon.setOnClickListener(new PostActionClickListener(this, currentMessageDetail, 1));
        }

        // The "shared by" banner appears only for a share with an empty body. For example, a share
        // with the body "nice" hides the banner and shows the nested shared post instead.
        boolean showSharedInfo = (shareMessage != null && StringUtils.isEmpty(currentMessage.body));
        ViewUtils.setVisibility(sharedContainer, showSharedInfo);

        Message boundMessage = currentMessage;
        // Reset on every bind because holders are recycled; only the share-with-comment branch
        // turns it back on.
        sharedMessageContainer.setVisibility(View.GONE);
        if (shareMessage != null) {
            sharedBy.setText(HtmlUtils.fromHtml(context.getString(R.string.str_post_shared_by, currentMessage.prettyName)));

            // A share without comment is shown as the shared post itself, a share with comment shows the shared post below it
            if (StringUtils.isEmpty(currentMessage.body)) {
                attachments.configureForMessage(new MessageDetail(shareMessage, streamData), this);
                // The base class then draws the author, body and header of the original post
                // rather than the empty share wrapper.
                boundMessage = shareMessage;
            } else {
                sharedMessageContainer.setVisibility(View.VISIBLE);
                sharedMessageName.setText(shareMessage.prettyName);
                MessageFormatterChain chain = MessageFormatterChain.nonInteractableChain();
                sharedMessageBody.setText(chain.format(shareMessage));
                sharedMessageAttachments.configureForMessage(new MessageDetail(shareMessage, streamData), this);
                attachments.configureForMessage(currentMessageDetail, this);
            }
        } else {
            attachments.configureForMessage(currentMessageDetail, this);
        }

        // boundMessage is the shared post for a comment-less share and the current post otherwise.
        // It is bound after the attachments so the base class sees the same choice.
        super.bindViewHolder(context, new MessageDetail(boundMessage, streamData), bundle);

        // Like and share counts are rebound only for shares, and they use the outer post's counts
        // even when the shared post was bound above.
        if (shareMessage != null) {
            bindLikeShareCount(context, currentMessage, shareIcon != null);
        }

    }

}
