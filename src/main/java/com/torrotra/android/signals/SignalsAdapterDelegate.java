/*
 * Shows one row per channel in a RecyclerView: the channel name, plus the sender, avatar, relative
 * date and formatted text of the first message in the channel's list. The delegate creates
 * SignalViewHolder rows from a layout and binds each ChannelWithMessages item into them.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SignalsAdapterDelegate
    extends RecyclerViewAdapterDelegate<SignalsPresenter.ChannelWithMessages, SignalsAdapterDelegate.SignalViewHolder> {

    public SignalsAdapterDelegate() {
        super(SignalsPresenter.ChannelWithMessages.class, SignalsAdapterDelegate.SignalViewHolder.class);
    }

    /**
     * Holds the row's views, looked up once when the holder is created so that binding only sets
     * their contents.
     */
    public static class SignalViewHolder extends RecyclerViewBaseAdapter.ViewHolder<SignalsPresenter.ChannelWithMessages> {
        public TextView signalNameView;
        public TextView latestMessageView;
        public TextView prettyNameView;
        public TextView dateView;
        public ImageView avatarView;

        public SignalViewHolder(View v, RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);

            signalNameView = (TextView)v.findViewById(R.id.signal_name);
            avatarView = (ImageView)v.findViewById(R.id.avatar);
            prettyNameView = (TextView)v.findViewById(R.id.pretty_name);
            dateView = (TextView)v.findViewById(R.id.date);
            latestMessageView = (TextView)v.findViewById(R.id.latest_message_summary);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull SignalsPresenter.ChannelWithMessages channelWithMessages,
                                   @Nullable Bundle bundle) {
            signalNameView.setText(channelWithMessages.getChannel().getName());

            // Element 0 of the message list is shown in the row; a null or empty list takes the
            // placeholder branch.
            if (channelWithMessages.getMessages() != null && channelWithMessages.getMessages().size() > 0) {
                Message message = channelWithMessages.getMessages().get(0);

                // The non-interactable formatter chain is used to turn the message into styled
                // text for the summary.
                MessageFormatterChain messageFormatterChain = MessageFormatterChain.nonInteractableChain();
                Spanned formattedMessage = messageFormatterChain.format(message);
                latestMessageView.setText(formattedMessage);

                AvatarManager.getInstance().loadAvatarForContact(avatarView, context, message.from);

                prettyNameView.setText(message.from.getPrettyName());

                dateView.setText(TimeHelper.formattedRelativeDateTime(message.ingestionDate));
            } else {
                latestMessageView.setText("");
                prettyNameView.setText("");
                dateView.setText("");
                avatarView.setImageDrawable(context.getDrawable(R.drawable.ic_avatar_silhouette));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Context context,
            int position,
            @NonNull SignalsPresenter.ChannelWithMessages channelWithMessages, @NonNull SignalsAdapterDelegate.SignalViewHolder signalViewHolder) {
        // No bundle is passed, so the row is bound from the item alone.
        signalViewHolder.bindViewHolder(context, channelWithMessages, null);
    }

    @NonNull
    @Override
    public SignalsAdapterDelegate.SignalViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View itemView = layoutInflater.inflate(R.layout.signal_list_item, viewGroup, false);
        return new SignalsAdapterDelegate.SignalViewHolder(itemView, onItemClickListener);
    }
}
