/*
 * Searches rooms by name for the search screen and shows the hits in a list. The user's own rooms
 * are loaded first through RoomsManager, and queries that arrive before that are kept in
 * pendingQuery and replayed from onFindRooms. Each search runs through RoomSearchManager, and
 * onSearchFinished applies only results whose query still matches currentQuery. Both managers
 * reach this fragment only while it is started, because listeners are added in onStart and removed
 * in onStop. Clicking a row joins the room or says it is inactive, and a successful join opens its
 * conversation.
 */
package com.torrotra.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.room.RoomListPresenter;
import com.torrotra.android.profile.room.RoomsAdapterDelegate;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RoomSearchFragment
    extends SearchFragment
    implements RoomSearchManager.IRoomSearchListener,
        RoomsManager.IRoomsManagerListener,
        RecyclerViewBaseAdapter.OnItemClickListener {

    public RecyclerView roomsRecyclerView;
    /**
     * pendingQuery holds a query typed before rooms loaded. currentQuery is the latest text given
     * to submitQuery and marks older search results as stale.
     */
    public String pendingQuery, currentQuery;
    public BaseRecyclerViewListDelegatingAdapter<RoomListPresenter.RoomEntity> roomsAdapter;
    /**
     * Stays false until onFindRooms first runs; while it is false, non-empty queries are deferred,
     * not sent.
     */
    public boolean roomsLoaded;
    public RoomsManager roomsManager;
    public RoomSearchManager roomSearchManager;
    /**
     * The rooms the user belongs to, passed with every result set so RoomListPresenter can build
     * the row entities. It is empty until rooms load.
     */
    public List<StreamData> userRooms;

    @Override
    public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {
        roomsManager.joinRoom(streamData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps both managers, the loaded rooms and any pending query across
        // configuration changes, because onCreate is not called again for it.
        setRetainInstance(true);
        roomSearchManager = new RoomSearchManager();
        roomsManager = new RoomsManager();
        userRooms = new ArrayList<>(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_peoplesearch, container, false);
        roomsRecyclerView = view.findViewById(R.id.search_result);
        roomsAdapter =
                new SingleRecyclerViewListDelegatingAdapter<>(
                        requireContext(), new RoomsAdapterDelegate());
        roomsAdapter.setOnItemClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        roomsRecyclerView.setLayoutManager(layoutManager);
        roomsRecyclerView.setAdapter(roomsAdapter);
        // Each new view asks for the user's rooms again, and the answer comes back through
        // onFindRooms.
        roomsManager.findRoomsByUserId(DataServer.instance().getUserId());
        return view;
    }

    @Override
    public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason reason) {
        // An information barrier violation gets an alert dialog that explains it; any other reason
        // gets only a short toast.
        if (reason
                == RoomsManager.FailToJoinRoomReason.INFORMATION_BARRIER_VIOLATION) {
            DialogUtil.showAlertDialog(this, "IB_WARNING",
                    R.string.str_ib_alert_title,
                    R.string.str_ib_warning);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_room_join_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFindRoomsFailed() {

    }

    @Override
    public void onFindRooms(@NonNull List<StreamData> allRooms, @NonNull List<StreamData> userRooms) {
        this.roomsLoaded = true;
        this.userRooms = userRooms;
        // Replays a query typed while rooms were loading. roomsLoaded is already true, so
        // submitQuery now searches, and the pending query is then cleared so it is not replayed
        // again.
        if (StringUtils.isNotEmpty(pendingQuery)) {
            submitQuery(pendingQuery);
            pendingQuery = "";
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        RoomListPresenter.RoomEntity roomEntity = roomsAdapter.getItem(position);
        // Inactive rooms are never joined from search; the user gets an alert instead.
        if (roomEntity.streamData.stream.active) {
            roomsManager.joinRoomHelper(
                    getActivity(), roomEntity.streamData, roomEntity.isJoinable);
        } else {
            DialogUtil.showAlertDialog(
                    this, null, R.string.str_search_inactive_room);
        }
    }

    @Override
    public void onJoinRoom(@NonNull StreamData newRoom) {
        Router.startConversationActivity(getActivity(), newRoom.stream.threadId, null);
    }

    @Override
    public void onStop() {
        // Listeners are added in onStart and removed here, so this fragment gets no callbacks
        // between onStop and the next onStart.
        roomSearchManager.removeListener(this);
        roomsManager.removeListener(this);
        super.onStop();
    }

    @Override
    public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {
        // do nothing
    }

    @Override
    public void onRequestJoinRoom(@NonNull StreamData streamData) {
        // Only flags the shared stream object as requested; no request is sent from here.
        streamData.stream.requested = true;
    }

    @Override
    public void onSearchFinished(
        @NonNull String query,
        @NonNull List<StreamData> foundRooms,
        @NonNull ExecutionTrace executionTrace) {
        // Drops results for an older query: typing "ab" and then "abc" ignores a late reply for
        // "ab". The trace of such a reply is not stopped here.
        if (currentQuery.equals(query)) {
            roomsAdapter.setItems(RoomListPresenter.getRoomEntities(foundRooms, userRooms));
            executionTrace.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        roomSearchManager.addListener(this);
        roomsManager.addListener(this);
    }

    @Override
    public void submitQuery(@NonNull String text) {
        // Set before any check, so that even a cleared or deferred query makes older in-flight
        // results stale.
        this.currentQuery = text;
        // There are three outcomes. Non-empty text with rooms loaded starts a traced search.
        // Non-empty text before loading is deferred. Empty text, or a missing manager, clears the
        // list.
        if (StringUtils.isNotEmpty(text) && roomSearchManager != null && roomsLoaded) {
            ExecutionTrace executionTrace =
                SymphonyExecutionTraceManager.startTraceSearchRoom(
                    getDependenciesContainer().getRemoteDataManager().getPodName(),
                    getDependenciesContainer().getDataServer().getUserId());
            roomSearchManager.search(text, false, executionTrace);
        } else if (StringUtils.isNotEmpty(text) && !roomsLoaded) {
            pendingQuery = text;
        } else {
            roomsAdapter.setItems(new ArrayList<>());
        }
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> list) {
        // do nothing
    }

    @Override
    public void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String s, boolean b) {
        // do nothing
    }
}
