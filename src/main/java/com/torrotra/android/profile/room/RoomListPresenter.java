/*
 * Loads the rooms of one user through a RoomsManager and turns the results into RoomEntity rows
 * for the view. The constructor creates and subscribes the manager, and onDestroyed unsubscribes
 * it. Each takeView starts a new search, and the manager answers through the listener methods.
 * Joins also go through the manager, and a confirmed access request leads straight to a join.
 */
package com.torrotra.android.profile.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.contract.IRoomListView;
import com.torrotra.android.rooms.RoomsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomListPresenter
        extends BasePresenter<IRoomListView>
        implements RoomsManager.IRoomsManagerListener {
  public static final String TAG = "RoomListPresenter";

  public RoomsManager roomsManager;
  public String userId;

  public RoomListPresenter(String userId) {
    super(new IRoomListView.Proxy());
    roomsManager = new RoomsManager();
    roomsManager.addListener(this);
    this.userId = userId;
  }

  @Override
  public void onDestroyed() {
    roomsManager.removeListener(this);
    super.onDestroyed();
  }

  @Override
  public void takeView(@NonNull final IRoomListView view) {
    // super.takeView must run first so that getView returns this view for the loading call and for
    // the later results.
    super.takeView(view);
    getView().onLoadingStarted();
    // Each attach starts a fresh search, whose outcome arrives in onFindRooms or
    // onFindRoomsFailed.
    roomsManager.findRoomsByUserId(userId);
  }

  public void joinRoom(Context context, RoomEntity roomEntity) {
    // The row's isJoinable flag, worked out in getRoomEntities, goes to the manager together with
    // the stream.
    roomsManager.joinRoomHelper(context, roomEntity.streamData, roomEntity.isJoinable);
  }

  /*
      IRoomsManagerListener Methods
  */

  @Override
  public void onCreatedRoom(@NonNull StreamData streamData,
                            @NonNull List<Contact> contactsAdded) {

  }

  @Override
  public void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String errorCode, boolean createBoardPost) {

  }

  @Override
  public void onFindRooms(@NonNull List<StreamData> rooms,
                          @NonNull List<StreamData> joinableRooms) {
    List<RoomEntity> roomEntities = getRoomEntities(rooms, joinableRooms);
    // Rooms are shown before loading is marked finished.
    getView().displayRooms(roomEntities);
    getView().onLoadingFinished(true);
  }

  @Override
  public void onFindRoomsFailed() {
    getView().onLoadingFinished(false);
  }


  @Override
  public void onJoinRoom(@NonNull StreamData streamData) {
    getView().onJoinRoom(streamData);
  }


  @Override
  public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason reason) {

  }

  @Override
  public void onRequestJoinRoom(@NonNull StreamData streamData) {
    // Only the stream object is changed here; the view is not asked to refresh.
    streamData.stream.requested = true;
  }


  @Override
  public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {
    // Once access is confirmed, the presenter joins directly through joinRoom rather than
    // joinRoomHelper.
    roomsManager.joinRoom(streamData);
  }

  @Override
  public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {

  }


  /*
      Aux
  */

  @NonNull
  public static List<RoomEntity> getRoomEntities(@NonNull List<StreamData> rooms,
                                                 @NonNull List<StreamData> joinableRooms) {

    // Joinable thread ids go into a map used as a set, so each room is checked with a hash lookup
    // instead of a scan of joinableRooms; the "x" values are never read.
    HashMap<String, String> ids = new HashMap<>(joinableRooms.size());
    for (StreamData streamData : joinableRooms) {
      ids.put(streamData.stream.threadId, "x");
    }

    List<RoomEntity> roomEntities = new ArrayList<>(rooms.size());
    // Output keeps the order of rooms. For example, rooms [A, B] with joinableRooms [B] give A not
    // joinable and B joinable, and a room found only in joinableRooms is left out.
    for (StreamData streamData : rooms) {
      RoomEntity roomEntity = new RoomEntity(streamData);
      roomEntities.add(roomEntity);
      roomEntity.isJoinable = ids.containsKey(streamData.stream.threadId);
    }

    return roomEntities;
  }


  /**
   * Copies a room's title and member count when built, and keeps the source StreamData plus a
   * joinable flag that getRoomEntities sets.
   */
  public final static class RoomEntity {
    public String roomName;
    public int memberCount;
    public StreamData streamData;

    /*
        If this is false and the room is not public, a lock icon is displayed
     */
    public boolean isJoinable;

    public RoomEntity(StreamData streamData) {
      this.roomName = streamData.getTitle();
      this.memberCount = streamData.stream.memberCount;
      this.streamData = streamData;
    }
  }
}
