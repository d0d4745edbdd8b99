/*
 * Routes a tap on a connection request row to its view holder. An action type of 0 accepts the
 * request, and any other value ignores it; the tapped view is passed along in both cases.
 */
package com.torrotra.android.notifications;

import android.view.View;

final public class ConnectionRequestClickListener implements View.OnClickListener {
    public final int actionType;
    public final ConnectionsAdapterDelegate.ConnectionRequestViewHolder viewHolder;
    public ConnectionRequestClickListener(ConnectionsAdapterDelegate.ConnectionRequestViewHolder connectionRequestViewHolder, int i) {
        actionType = i;
        viewHolder = connectionRequestViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                viewHolder.onAcceptConnection(view);
                break;
            default:
                viewHolder.onIgnoreConnection(view);
                break;
        }
    }
}
