/*
 * Callbacks for taps and long presses on a sender's avatar, keyed by user id.
 */
package com.torrotra.android.conversations.rows;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public interface OnAvatarClickListener extends RecyclerViewBaseAdapter.OnItemClickListener
{
    void onAvatarClick(String userId);
    void onAvatarLongClick(String userId);
}
