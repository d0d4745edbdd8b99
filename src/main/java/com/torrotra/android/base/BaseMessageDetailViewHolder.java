/*
 * Message-detail view holder that marks an item as cross-pod using the crossPod flag of the
 * message's sender contact.
 */
package com.torrotra.android.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public abstract class BaseMessageDetailViewHolder extends CrossPodAwareViewHolder<MessageDetail> {

    public BaseMessageDetailViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    @Override
    public final boolean isCrossPod(@NonNull MessageDetail item, @Nullable Bundle payload) {
        Contact from = item.getMessage().from;
        // A message without a sender counts as not cross-pod.
        return from != null? from.getCrossPod(): false;
    }
}
