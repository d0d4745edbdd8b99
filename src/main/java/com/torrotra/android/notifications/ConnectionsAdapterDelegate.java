/*
 * Displays connection requests as recycler rows: the delegate inflates the row layout and binds
 * each RequestedConnection into a ConnectionRequestViewHolder. Binding fills the contact's name
 * and company, a status line picked by connection type, a relative ingestion time and the avatar,
 * and shows the accept and ignore buttons only for incoming pending requests. onAcceptConnection
 * and onIgnoreConnection forward the tapped view and adapter position, but only when the adapter's
 * item-click listener is a ConnectionActionListener. A row counts as cross-pod when its contact is
 * flagged, and the contact name is the only text view listed for cross-pod handling.
 */
package com.torrotra.android.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Registers RequestedConnection as the item type and ConnectionRequestViewHolder as the holder
 * type with the base delegate.
 */
public class ConnectionsAdapterDelegate extends RecyclerViewAdapterDelegate<RequestedConnection, ConnectionsAdapterDelegate.ConnectionRequestViewHolder> {
    public ConnectionsAdapterDelegate() {
        super(RequestedConnection.class, ConnectionRequestViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int index, @NonNull RequestedConnection item, @NonNull ConnectionRequestViewHolder viewHolder) {
        // The list index is unused and no options bundle is passed, so bindViewHolder gets null
        // options.
        viewHolder.bindViewHolder(context, item, null);
    }

    @Override
    @NonNull
    public ConnectionRequestViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ConnectionRequestViewHolder(inflater.inflate(R.layout.connection_request_row, parent, false), listener);
    }

    public static class ConnectionRequestViewHolder extends CrossPodAwareViewHolder<RequestedConnection> {
        public ImageView avatarIv;
        public Button mConnectionAccept;
        public Button mConnectionIgnore;
        public TextView companyNameTv;
        public TextView connectionStatusTv;
        public TextView connectionTimestampTv;
        public ViewGroup connectionButtonsContainer;
        public TextView contactNameTv;

        /**
         * The accept and ignore buttons must exist in the layout, since click handlers are set on
         * them right away; handlers are set once per holder, not on each bind.
         */
        public ConnectionRequestViewHolder(View connectionView, RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
            super(connectionView, clickListener);
            this.avatarIv = (ImageView) connectionView.findViewById(R.id.contact_avatar);
            this.contactNameTv = (TextView) connectionView.findViewById(R.id.contact_name);
            this.companyNameTv = (TextView) connectionView.findViewById(R.id.company_name);
            this.connectionStatusTv = (TextView) connectionView.findViewById(R.id.connection_status);
            this.connectionTimestampTv = (TextView) connectionView.findViewById(R.id.connection_timestamp);
            this.connectionButtonsContainer = (ViewGroup) connectionView.findViewById(R.id.connection_buttons_container);
            Button button = (Button) connectionView.findViewById(R.id.connection_accept);
            this.mConnectionAccept = button;
            // The second argument is 0 for the accept button and 1 for the ignore button.
            button.setOnClickListener(new ConnectionRequestClickListener(this, 0));
            Button button2 = (Button) connectionView.findViewById(R.id.connection_ignore);
            this.mConnectionIgnore = button2;
            button2.setOnClickListener(new ConnectionRequestClickListener(this, 1));
        }

        @Nullable
        public ConnectionActionListener getActionListener() {
            RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener = this.mOnItemClickListener;
            // Null unless the inherited listener also implements ConnectionActionListener, in
            // which case the accept and ignore callbacks below do nothing.
            if (onItemClickListener == null || !(onItemClickListener instanceof ConnectionActionListener)) {
                return null;
            }
            return (ConnectionActionListener) onItemClickListener;
        }

        public void onAcceptConnection(View view) {
            ConnectionActionListener actionListener = getActionListener();
            if (actionListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or laid out; it is passed on unchanged.
                actionListener.onConnectionAccepted(view, getAdapterPosition());
            }
        }

        public void onIgnoreConnection(View view) {
            ConnectionActionListener actionListener = getActionListener();
            if (actionListener != null) {
                actionListener.onConnectionIgnored(view, getAdapterPosition());
            }
        }

        @Override
        public void onRecycled() {
            // Cancels avatar loads tied to this ImageView and blanks it so the reused row does not
            // show the previous contact's picture.
            AvatarManager.getInstance().cancelAvatarRequests(this.avatarIv);
            this.avatarIv.setImageDrawable(null);
            super.onRecycled();
        }

        @Override
        @NonNull
        public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
            // Only the contact name is listed, paired with the R.color.title resource id; a new
            // list is built on each call.
            List<Pair<TextView, Integer>> textViewList = new ArrayList<>();
            textViewList.add(new Pair(this.contactNameTv, Integer.valueOf(R.color.title)));
            return textViewList;
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull RequestedConnection item, @Nullable Bundle options) {
            super.bindViewHolder(context, item, options);
            Contact contact = item.getContact();
            // Without a contact both texts are set to null, which a TextView shows as empty.
            this.contactNameTv.setText(contact != null ? contact.getPrettyName() : null);
            this.companyNameTv.setText(contact != null ? contact.getCompanyName() : null);
            // Visible only when a contact exists and its company name is non-empty.
            ViewUtils.setVisibility(this.companyNameTv, contact != null && StringUtils.isNotEmpty(contact.getCompanyName()));
            String memo = null;
            // Types other than the three handled leave memo null, which clears the status text.
            switch (item.getConnectionType()) {
                case Accepted:
                    memo = context.getString(R.string.str_notification_connection_status_accepted);
                    break;
                case PendingIncoming:
                    memo = context.getString(R.string.str_notification_connection_status_pending_incoming);
                    break;
                case PendingOutgoing:
                    memo = context.getString(R.string.str_notification_connection_status_pending_outgoing);
                    break;
            }
            this.connectionStatusTv.setText(memo);
            // The ingestion date is unboxed, so it must be non-null for every item bound here.
            this.connectionTimestampTv.setText(TimeHelper.formattedRelativeDate(item.getIngestionDate().longValue()));
            if (item.getConnectionType() == RequestedConnection.Type.PendingIncoming) {
                // Accept and ignore buttons show only for incoming pending requests.
                this.connectionButtonsContainer.setVisibility(View.VISIBLE);
            } else {
                this.connectionButtonsContainer.setVisibility(View.GONE);
            }
            AvatarManager.getInstance().loadAvatarForConnectionRequest(this.avatarIv, context, item);
        }

        @Override
        public boolean isCrossPod(@NonNull RequestedConnection item, @Nullable Bundle options) {
            // Cross-pod requires a contact; a request without one is never cross-pod.
            return item.getContact() != null && item.getContact().getCrossPod();
        }
    }
}
