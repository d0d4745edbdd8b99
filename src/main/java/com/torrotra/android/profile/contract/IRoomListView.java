/*
 * Declares the room list view contract: display a list of RoomListPresenter.RoomEntity items and
 * react to joining a room's stream. Its Proxy forwards both calls to invoke as action objects that
 * carry the argument and a fixed int.
 */
package com.torrotra.android.profile.contract;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ContactListDispatcher;
import com.torrotra.android.conversations.create.StreamEventDispatcher;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.room.RoomListPresenter;

import java.util.List;

public interface IRoomListView extends IBaseView {

    void displayRooms(List<RoomListPresenter.RoomEntity> rooms);

    void onJoinRoom(StreamData streamData);

    final class Proxy extends IBaseView.Proxy<IRoomListView> implements IRoomListView {

        @Override
        @NonNull
        public IRoomListView returnThis() {
            return this;
        }

        @Override
        public void displayRooms(List<RoomListPresenter.RoomEntity> rooms) {
            // The room list is wrapped in the same ContactListDispatcher class that
            // IFollowInfoView uses for contacts, with its own int.
            invoke(new ContactListDispatcher(rooms, 13));
        }

        @Override
        public void onJoinRoom(StreamData streamData) {
            invoke(new StreamEventDispatcher(streamData, 5));
        }
    }
}
