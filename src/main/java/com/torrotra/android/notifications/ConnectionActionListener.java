/*
 * Adds accept and ignore callbacks, each given the tapped view and adapter position, to the plain
 * item-click listener.
 */
package com.torrotra.android.notifications;

import android.view.View;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public interface ConnectionActionListener extends RecyclerViewBaseAdapter.OnItemClickListener {
    void onConnectionAccepted(View view, int position);

    void onConnectionIgnored(View view, int position);
}
