/*
 * Drives a RecyclerView over a list of MessageDetail rows and keeps at most one selected message,
 * tracked by id. setItems diffs the old list against the new one and dispatches only the changes.
 * Binding a row computes a Bundle of layout hints for that position from its neighbours, through a
 * MessageProvider built on this adapter. The hints cover the time divider, the neighbour types,
 * message grouping and the cross-pod disclaimer. getItemViewType returns the ordinal of a
 * ConversationRowFactory type, and onCreateViewHolder turns it back into that type to build the
 * row.
 */
package com.torrotra.android.conversations;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.torrotra.android.conversations.rows.ConversationRowFactory;
import com.torrotra.android.conversations.status.MessageStatusActivity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class ConversationAdapter
        extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<MessageDetail>> {

    @NonNull
    public final List<MessageDetail> items = new ArrayList<>();

    /**
     * The selection is stored as an id rather than a position, so it follows the message as rows
     * shift. isSelected also accepts a match on cmid.
     */
    @Nullable
    public String selectedMessageId;

    /**
     * Passed to the diff callback in setItems and to getMessageExtras, where it turns on the
     * disclaimer lookup.
     */
    public boolean crossPod;

    public boolean featureBookmarksEnabled;
    public final boolean compactMode;

    public ConversationAdapter(
            @NonNull Context context, boolean featureBookmarksEnabled, boolean compactMode) {
        super(context);
        this.featureBookmarksEnabled = featureBookmarksEnabled;
        this.compactMode = compactMode;
    }

    /** Returns the value put in the bundle as PREVIOUS_MESSAGE_TYPE or NEXT_MESSAGE_TYPE */
    public static int getMessageTypeCode(@Nullable Message message) {
        // Codes: 0 for no message or no event type, 1 for any non-Message event, 2 for a regular
        // message.
        if (message != null && message.eventType != null) {
            return message.eventType != Message.EventType.Message ? 1 : 2;
        }
        return 0;
    }

    @NonNull
    public static Bundle getMessageExtras(
            int position, boolean isCrossPodMessage, @NonNull MessageProvider messageProvider) {
        Message previousMessage = messageProvider.getMessageAtPosition(position - 1);
        Message message = messageProvider.getMessageAtPosition(position);
        Message nextMessage = messageProvider.getMessageAtPosition(position + 1);
        Bundle messageExtras = new Bundle();

        // With no message at the position, an empty Bundle is returned, so the row gets none of
        // the keys below.
        if (message == null) {
            return messageExtras;
        }

        messageExtras.putBoolean(
                "SHOULD_SHOW_TIME_DIVIDER",
                MessageUtil.shouldShowTimeDivider(message, previousMessage));

        messageExtras.putInt("PREVIOUS_MESSAGE_TYPE", getMessageTypeCode(previousMessage));
        messageExtras.putInt("NEXT_MESSAGE_TYPE", getMessageTypeCode(nextMessage));

        // Message-group extras
        boolean isGroupedWithPrevious =
                MessageUtil.shouldMessageBeGrouped(previousMessage, message);
        boolean isGroupedWithNext = MessageUtil.shouldMessageBeGrouped(message, nextMessage);
        messageExtras.putBoolean(
                "is_grouped",
                isGroupedWithNext || isGroupedWithPrevious);
        // A message grouped with neither neighbour gets is_grouped false and is_first and is_last
        // both true. The middle of a run of three gets is_grouped true and both flags false.
        messageExtras.putBoolean("is_first", !isGroupedWithPrevious);
        messageExtras.putBoolean("is_last", !isGroupedWithNext);

        // Only the last message of a cross-pod group carries the disclaimer. The loop walks back
        // through the group to the nearest non-empty disclaimer. With a group at positions 3 to 5
        // and a disclaimer only on 3, starting at 5 it checks 5, then 4, then 3 and uses the text
        // from 3. It stops early when the group breaks.
        if (isCrossPodMessage && !isGroupedWithNext) {
            String disclaimerText = null;
            Message messageIterator = messageProvider.getMessageAtPosition(position);
            while (messageIterator != null) {
                if (!StringUtils.isEmpty(messageIterator.disclaimerText)) {
                    disclaimerText = messageIterator.disclaimerText;
                    break;
                } else {
                    // Decrementing the parameter is harmless because position is not read after
                    // the loop.
                    Message previousInGroup = messageProvider.getMessageAtPosition(--position);
                    if (!MessageUtil.shouldMessageBeGrouped(previousInGroup, messageIterator)) {
                        break;
                    }
                    messageIterator = previousInGroup;
                }
            }
            // The key is still written, with null, when no message in the group has a disclaimer.
            messageExtras.putString("EXTRA_MESSAGE_DISCLAIMER", disclaimerText);
        }
        return messageExtras;
    }

    /**
     * Linear scan over all rows; returns -1 when nothing is selected or the selected message is no
     * longer in the list.
     */
    public final int getSelectedPosition() {
        for (int index = 0; index < getItemCount(); index++) {
            Message message = getMessage(index);
            if (isSelected(message)) {
                return index;
            }
        }
        return -1;
    }

    public final boolean isSelected(@Nullable Message message) {
        return selectedMessageId != null
                && message != null
                && (StringUtils.equals(message.messageId, selectedMessageId)
                        || StringUtils.equals(message.cmid, selectedMessageId));
    }

    public void clearSelection() {
        // The position must be found before the id is cleared, because getSelectedPosition locates
        // the row through selectedMessageId.
        int selectedPosition = getSelectedPosition();
        selectedMessageId = null;
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Nullable
    public MessageDetail getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getMessage(position);
        return ConversationRowFactory.typeForMessage(getContext(), message).ordinal();
    }

    @Nullable
    public Message getMessage(int position) {
        MessageDetail messageDetail = getItem(position);
        return messageDetail != null ? messageDetail.getMessage() : null;
    }

    @Nullable
    public Message getSelectedItem() {
        // With no selection the -1 position falls outside getItem's range check, so this returns
        // null.
        return getMessage(getSelectedPosition());
    }

    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Selection is cleared first so notifyItemChanged targets the row while it is still at
            // that position.
            if (isSelected(getMessage(position))) {
                clearSelection();
            }
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void selectItemAtPosition(int position) {
        clearSelection();
        if (position >= 0 && position < getItemCount()) {
            Message message = getMessage(position);
            if (message != null) {
                // Only messageId is stored; isSelected can still match it against either field of
                // other messages.
                selectedMessageId = message.messageId;
                notifyItemChanged(position);
            }
        }
    }

    public void setCrossPod(boolean crossPod) {
        this.crossPod = crossPod;
    }

    public void setFeatureBookmarksEnabled(boolean featureBookmarksEnabled) {
        this.featureBookmarksEnabled = featureBookmarksEnabled;
    }

    public void setItems(@Nullable List<MessageDetail> messageDetails) {
        // A null list is ignored and the current items stay as they are.
        if (messageDetails == null) {
            return;
        }
        // The diff is computed against the old items before they are replaced. It is dispatched
        // only after the swap, so notified positions match the new contents.
        MessageDetailListDiffCallback messageDetailsDiffCallback =
                new MessageDetailListDiffCallback(items, messageDetails, crossPod);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(messageDetailsDiffCallback);
        items.clear();
        items.addAll(messageDetails);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBaseAdapter.ViewHolder<MessageDetail> holder, int position) {
        MessageDetail messageDetail = getItem(position);
        if (messageDetail == null) {
            return;
        }
        Message message = messageDetail.getMessage();
        Bundle messageExtras =
                getMessageExtras(position, crossPod, new ConversationViewCallback(this));

        holder.bindViewHolder(getContext(), messageDetail, messageExtras);

        holder.itemView.setSelected(isSelected(message));
        // The message id becomes the content description while the row itself is excluded from
        // accessibility.
        holder.itemView.setContentDescription(message.messageId);
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The transition name is derived from the message id, so each row can be matched by id as
        // a shared-element transition target.
        String transitionName = MessageStatusActivity.getTransitionName(
                getContext(), message.messageId);
        ViewCompat.setTransitionName(holder.itemView, transitionName);
    }

    @NonNull
    @Override
    public RecyclerViewBaseAdapter.ViewHolder<MessageDetail> onCreateViewHolder(
            @NonNull ViewGroup parent, int viewTypeValue) {

        // viewTypeValue is an ordinal produced by getItemViewType, so it indexes the same Type
        // values array.
        ConversationRowFactory.Type viewType =
                ConversationRowFactory.Type.values()[viewTypeValue];

        return ConversationRowFactory
                .create(
                        viewType,
                        getLayoutInflater(),
                        parent,
                        getOnItemClickListener(),
                        featureBookmarksEnabled,
                        compactMode,
                        false);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever items are inserted or removed before
        // it.
        return position;
    }
}
