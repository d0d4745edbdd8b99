/*
 * Renders RoomEntity rows: it inflates the room row layout, and on each bind it fills in the name,
 * lock icon, member count in plural form and avatar. onBindViewHolder hands off to the holder's
 * bindViewHolder with no payload, then sets the row's content description and marks the row not
 * important for accessibility. The holder extends a cross-pod-aware base whose bind runs first and
 * uses isCrossPod and textViewsAffectedByCrossPod to choose which text views it styles.
 */
package com.torrotra.android.profile.room;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.torrotra.android.R;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomsAdapterDelegate extends RecyclerViewAdapterDelegate<RoomListPresenter.RoomEntity,
        RoomsAdapterDelegate.RoomsViewHolder> {

    public RoomsAdapterDelegate() {
        super(RoomListPresenter.RoomEntity.class, RoomsViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context,
                                 int pos,
                                 @NonNull RoomListPresenter.RoomEntity item,
                                 @NonNull RoomsViewHolder holder) {
        // Binding always passes a null payload, so every bind is a full rebind of the row.
        holder.bindViewHolder(context, item, null);
        holder.itemView.setContentDescription(item.roomName);
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    @NonNull
    public RoomsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              @Nullable RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {

        View view = inflater.inflate(R.layout.room_row, parent, false);
        return new RoomsViewHolder(view, itemClickListener);
    }

    public static class RoomsViewHolder extends CrossPodAwareViewHolder<RoomListPresenter.RoomEntity> {

        public TextView roomNameTv;
        public TextView roomMemberCountTv;
        public ImageView roomAvatarIv;

        public RoomsViewHolder(View view, RecyclerViewBaseAdapter.OnItemClickListener listener) {
            super(view, listener);
            roomNameTv = (TextView) view.findViewById(R.id.room_name);
            roomMemberCountTv = (TextView) view.findViewById(R.id.room_member_count);
            roomAvatarIv = (ImageView) view.findViewById(R.id.room_avatar);
        }

        @Override
        @NonNull
        public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
            List<Pair<TextView, Integer>> views = new ArrayList<>();
            // Only the room name is listed, paired with the platform's light primary text colour
            // resource.
            views.add(new Pair<TextView, Integer>(roomNameTv, android.R.color.primary_text_light));
            return views;
        }

        @Override
        public boolean isCrossPod(@NonNull RoomListPresenter.RoomEntity item, @Nullable Bundle payload) {
            // Cross-pod state comes straight from the stream's crossPod flag; the payload is
            // ignored.
            return item.streamData.stream.crossPod;
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull RoomListPresenter.RoomEntity item, @Nullable Bundle payload) {
            // The base bind runs first, so the colours set below replace any colour it gave
            // roomNameTv.
            super.bindViewHolder(context, item, payload);

            // An inactive room shows its name in the system-event colour with the deactivated
            // label appended after " - (".
            if (!item.streamData.stream.active) {
                roomNameTv.setTextColor(ContextCompat.getColor(context, R.color.system_event_message_color));
                String deactivatedLabel = context.getString(R.string.str_search_deactivated);
                roomNameTv.setText(item.roomName + " - (" +
                        deactivatedLabel + ")");
            } else {
                // Both branches set colour and text, since holders are recycled and would
                // otherwise keep an inactive row's styling.
                roomNameTv.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                roomNameTv.setText(item.roomName);
            }

            // The lock shows only when the room is neither joinable nor public, so a private room
            // that is joinable gets none; passing 0 clears the drawable, so a recycled row drops
            // an old lock.
            boolean enrollmentRestricted = !item.isJoinable && !item.streamData.stream.isPublic();
            roomNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    enrollmentRestricted ?
                            R.drawable.ic_lock_black_16dp :
                            0,
                    0);

            // The count is both the plural selector and the format argument, so a count of 1 picks
            // the singular form and 5 the plural.
            roomMemberCountTv.setText(context.getResources().getQuantityString(
                    R.plurals.members, item.memberCount, item.memberCount
            ));

            // The avatar is chosen from the room name and the cross-pod flag.
            AvatarManager.getInstance().loadAvatarForRoomName(roomAvatarIv, context, item.roomName, item.streamData.stream.crossPod);
            roomAvatarIv.setContentDescription(item.roomName);
        }
    }
}
