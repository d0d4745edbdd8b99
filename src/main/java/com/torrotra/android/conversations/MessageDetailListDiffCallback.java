/*
 * Supplies DiffUtil with the old and new message lists. areItemsTheSame matches rows by cmid, then
 * by message id. areContentsTheSame compares the per-row extras from
 * ConversationAdapter.getMessageExtras, then a few message fields. A position outside a list
 * resolves to a null message, and both checks then return false.
 */
package com.torrotra.android.conversations;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.DiffUtil;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Computes difference between two lists of MessageDetail.
 */
class MessageDetailListDiffCallback extends DiffUtil.Callback {

    @NonNull
    public final List<MessageDetail> oldList;

    @NonNull
    public final List<MessageDetail> newList;

    /**
     * Passed to getMessageExtras for both lists, so the two sides are built the same way.
     */
    public final boolean includeExtras;

    public MessageDetailListDiffCallback(@NonNull List<MessageDetail> oldList, @NonNull List<MessageDetail> newList, boolean includeExtras) {
        this.oldList = oldList;
        this.newList = newList;
        this.includeExtras = includeExtras;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Nullable
    public final Message getOldMessage(int position) {
        // The range check lets the extras lookup and the comparisons ask for any position without
        // throwing.
        return position >= 0 && position < oldList.size() ? oldList.get(position).getMessage() : null;
    }

    @Nullable
    public final Message getNewMessage(int position) {
        return position >= 0 && position < newList.size() ? newList.get(position).getMessage() : null;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Bundle oldExtras = ConversationAdapter.getMessageExtras(oldItemPosition, includeExtras, this::getOldMessage);
        Bundle newExtras = ConversationAdapter.getMessageExtras(newItemPosition, includeExtras, this::getNewMessage);

        // Uses the union of both key sets, so a key present in only one bundle is compared with
        // null and counts as a change.
        Set<String> keys = new ArraySet<>(newExtras.keySet());
        keys.addAll(oldExtras.keySet());
        for (String key : keys) {
            if (!Objects.equals(oldExtras.get(key), newExtras.get(key))) {
                return false;
            }
        }

        // The body treats null and empty as equal through defaultIfEmpty, while version, state and
        // the bookmark flag must match exactly.
        Message oldMessage = getOldMessage(oldItemPosition);
        Message newMessage = getNewMessage(newItemPosition);
        // Use version, state, body, and isBookmarked to determine whether the item needs an update or not.
        return oldMessage != null && newMessage != null && oldMessage.version == newMessage.version &&
                oldMessage.state == newMessage.state &&
                oldMessage.isBookmarked == newMessage.isBookmarked &&
                StringUtils.defaultIfEmpty(oldMessage.body, "")
                        .equals(StringUtils.defaultIfEmpty(newMessage.body, ""));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Message oldMessage = getOldMessage(oldItemPosition);
        Message newMessage = getNewMessage(newItemPosition);
        // A missing message on either side never matches.
        if (oldMessage == null || newMessage == null) {
            return false;
        }
        // Step 1: compare cmid when both messages have one
        if (StringUtils.isNotEmpty(oldMessage.cmid) && StringUtils.isNotEmpty(newMessage.cmid)) {
            // When both rows have a cmid, it alone decides; cmids "a" and "b" give false even if
            // the message ids are equal.
            return oldMessage.cmid.equals(newMessage.cmid);
        }

        // Step 2: compare message id when both messages have one
        if (StringUtils.isNotEmpty(oldMessage.messageId) && StringUtils.isNotEmpty(newMessage.messageId)) {
            return oldMessage.messageId.equals(newMessage.messageId);
        }

        // No id is present on both sides, so the rows are treated as different items.
        return false;
    }
}
