/*
 * Extends the adapter's item-click callback with like and share actions, each receiving the
 * message detail of the row involved.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public interface OnPostMessageClickListener extends RecyclerViewBaseAdapter.OnItemClickListener {

    void onLikeClickListener(@NonNull MessageDetail messageDetail);

    void onShareClickListener(@NonNull MessageDetail messageDetail);
}
