/*
 * Binds a post-style message into a list row, filling the date, sender name, avatar and body, plus
 * like/share counts and like/share buttons when the layout has them. The constructor looks up
 * every view once, leaving the optional groups null when their containers are absent.
 * bindViewHolder runs the base binding first, then each part in turn, and routes clicks to the
 * adapter's listener through getClickListener. onRecycled cancels the avatar load so a reused row
 * starts clean.
 */
package com.torrotra.android.base;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.signals.OnPostMessageClickListener;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.List;

/**
 * Base view holder class for post like messages.
 */
public abstract class BaseMessagePostViewHolder extends BaseMessageDetailViewHolder {
	public static final int INITIAL_STATE = 0;
	public TextView dateTv;
	public ImageView avatarIv;
	public TextView bodyTv;
	public TextView prettyNameTv;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public LinearLayout likeShareCountContainer;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public TextView shareCountTv;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public TextView likeCountTv;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public TextView likeShareCountSeparator;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public ViewGroup likeShareButtonsContainer;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public Button likeButton;
	/**
	 * Can be {@code null}
	 */
	@Nullable
	public Button shareButton;

	public BaseMessagePostViewHolder(@NonNull View v, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
		super(v, onItemClickListener);

		dateTv = v.findViewById(R.id.date);
		avatarIv = v.findViewById(R.id.avatar);
		bodyTv = v.findViewById(R.id.body);
		prettyNameTv = v.findViewById(R.id.pretty_name);

		// The count views are looked up only inside this container, so a layout without it leaves
		// all three count fields null.
		likeShareCountContainer = v.findViewById(R.id.like_share_count_container);
		if (likeShareCountContainer != null) {
			shareCountTv = likeShareCountContainer.findViewById(R.id.share_count);
			likeCountTv = likeShareCountContainer.findViewById(R.id.like_count);
			likeShareCountSeparator = likeShareCountContainer.findViewById(R.id.like_share_count_separator);
		}

		likeShareButtonsContainer = v.findViewById(R.id.like_share_buttons_container);
		if (likeShareButtonsContainer != null) {
			// Unlike the count views, the buttons are found from the root view; they are only
			// looked up when their container exists.
			likeButton = v.findViewById(R.id.like_button);
			shareButton = v.findViewById(R.id.share_button);
		}
	}

	public void bindBodyTextView(@NonNull Message message) {
		// A null body clears the text, so a reused row never shows the previous message's body.
		if (message.body != null) {
			// use non-interactable formatting here
			SpannableStringBuilder formattedMessage = MessageFormatterChain.nonInteractableChain().format(message);
			bodyTv.setText(formattedMessage);
		} else {
			bodyTv.setText("");
		}
	}

	/**
	 * Bind like and share counts and set the visibility of their views.
	 */
	public void bindLikeShareCount(@NonNull Context context, @NonNull Message message, boolean hasLikeShareCount) {
		// When false, no count view is touched. Example: shareCount 3 and likeCount 0 shows only
		// the share count, hiding the like count and the separator; the plural string is chosen by
		// the count and has the count filled in.
		if (hasLikeShareCount) {
			ViewUtils.setVisibility(shareCountTv, message.shareCount > 0);
			ViewUtils.setVisibility(likeCountTv, message.likeCount > 0);
			ViewUtils.setVisibility(likeShareCountSeparator, message.shareCount > 0 && message.likeCount > 0);

			if (message.shareCount > 0) {
				shareCountTv.setText(context.getResources().getQuantityString(R.plurals.share_count,
						message.shareCount, message.shareCount));
			}
			if (message.likeCount > 0) {
				likeCountTv.setText(context.getResources().getQuantityString(R.plurals.like_count,
						message.likeCount, message.likeCount));
			}
		}
	}

	@Nullable
	public OnPostMessageClickListener getClickListener() {
		// Expects the adapter's listener, when one was given, to implement
		// OnPostMessageClickListener; returns null when none was set.
		return (OnPostMessageClickListener) mOnItemClickListener;
	}

	@Override
	public void onRecycled() {
		// Cancelling before clearing keeps a late avatar load from landing on a view that now
		// shows another message.
		AvatarManager.getInstance().cancelAvatarRequests(avatarIv);
		avatarIv.setImageDrawable(null);
		super.onRecycled();
	}

	@NonNull
	@Override
	public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
		// The sender name view, paired with the headline colour, is the only entry returned.
		return ImmutableList.of(new Pair<TextView, Integer>(prettyNameTv, R.color.symHeadline));
	}

	/**
	 * Bind message detail to post like view holder
	 *
	 * @param context       context
	 * @param messageDetail message detail
	 * @param bundle        bundle to obtain extended info
	 */
	@Override
	public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail messageDetail,
							   @Nullable Bundle bundle) {
		super.bindViewHolder(context, messageDetail, bundle);

		Message message = messageDetail.getMessage();

		// Date and name are set on every bind because holders are reused across messages.
		dateTv.setText(MessageUtil.getTimeText(message));

		if (prettyNameTv != null) {
			Contact messageOwner = message.from;
			if (messageOwner != null) {
				prettyNameTv.setText(messageOwner.getPrettyName());
			} else {
				prettyNameTv.setText("");
			}
		}

		// Counts are bound only when the layout has the count container, which is what keeps the
		// nullable count views from being used.
		bindLikeShareCount(context, message, likeShareCountContainer != null);

		boolean hasLikeShareOptionBar = likeShareButtonsContainer != null;
		final Message msg = messageDetail.getMessage();
		if (hasLikeShareOptionBar) {
			// The disabled share icon is shown when the viewer owns the post or owns the post it
			// shares.
			if (msg.isOwner() || (msg.getShareMessage() != null && msg.getShareMessage().isOwner())) {
				shareButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
						R.drawable.ic_share_post_disabled), null, null, null);
				// A listener is set in every branch so a reused row never keeps the share action
				// from an earlier bind.
				shareButton.setOnClickListener(v -> {

				});
			} else {
				if (msg.isShared()) {
					shareButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
							R.drawable.ic_share_post_filled), null, null, null);
					shareButton.setOnClickListener(v -> {

					});
				} else {
					shareButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
							R.drawable.ic_share_post_empty), null, null, null);
					// The share action is attached only for a post that is neither owned nor
					// already shared.
					shareButton.setOnClickListener(new ItemClickListener(this, messageDetail));
				}
			}

			// Like is offered only while the message is not yet liked; a liked row gets the filled
			// heart and a listener that does nothing.
			if (msg.isLiked) {
				likeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
						R.drawable.ic_heart_post_filled), null, null, null);
				likeButton.setOnClickListener(v -> {
				});
			} else {
				likeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
						R.drawable.ic_heart_post_empty), null, null, null);
				likeButton.setOnClickListener(new SingleClickListener() {
					@Override
					public void onClicked(@NonNull View v) {
						// The listener is looked up at click time, so a holder bound without one
						// just ignores the tap.
						OnPostMessageClickListener clickListener = getClickListener();
						if (clickListener != null) {
							clickListener.onLikeClickListener(messageDetail);
						}
					}
				});
			}

		}

		bindBodyTextView(message);

		// The avatar is requested last; onRecycled cancels it if the row is reused first.
		AvatarManager.getInstance().loadAvatarForContact(avatarIv, context, message.from);
	}
}
