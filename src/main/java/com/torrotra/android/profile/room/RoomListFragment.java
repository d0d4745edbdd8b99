/*
 * Shows one user's rooms in a vertical list, swaps to an empty-state view when there are none, and
 * opens a room's conversation once a tapped room is joined. The user id goes from newInstance
 * through the argument bundle into PresenterFactory, which builds the RoomListPresenter. The
 * presenter then pushes results back through displayRooms and onJoinRoom. A tap goes from the
 * adapter to onItemClick, then to the presenter's joinRoom, and returns through onJoinRoom to the
 * conversation screen. onCreateView must run before displayRooms, because the adapter and views
 * that displayRooms uses are created there.
 */
package com.torrotra.android.profile.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.contract.IRoomListView;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

public class RoomListFragment extends BaseFragment<RoomListPresenter>
    implements IRoomListView, RecyclerViewBaseAdapter.OnItemClickListener {

  public RecyclerView recyclerView;
  public BaseRecyclerViewListDelegatingAdapter<RoomListPresenter.RoomEntity> adapter;
  public EmptyCollectionView emptyView;

  /**
   * The id is stored under the same "user_id" key that createPresenterFactory reads back, so the
   * two must change together.
   */
  public static RoomListFragment newInstance(String userId) {
    RoomListFragment fragment = new RoomListFragment();
    Bundle args = new Bundle();
    args.putString("user_id", userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public IPresenterFactory<RoomListPresenter> createPresenterFactory() {
    Bundle arguments = getArguments();
    // With no argument bundle, userId stays null and is still passed to the factory.
    String userId = null;
    if (arguments != null) {
      userId = arguments.getString("user_id");
    }
    return new PresenterFactory(userId);
  }

  @Override
  public void displayRooms(List<RoomListPresenter.RoomEntity> roomList) {
    // A null or empty list leaves the adapter's earlier items in place; only a non-empty list
    // replaces them and notifies the host activity.
    if (roomList != null && roomList.size() > 0) {
      FragmentActivity activity = getActivity();
      // The host is told only if it opts in by implementing OnRoomsLoadedListener.
      if ((activity != null) && (activity instanceof OnRoomsLoadedListener)) {
        ((OnRoomsLoadedListener) activity).onRoomsLoaded(CollectionUtils.isNotEmpty(roomList));
      }
      adapter.setItems(roomList);
    }
    // Visibility follows the adapter's count, not the incoming list, so an empty result after
    // earlier rooms keeps showing those rooms; the getView check skips this while the fragment has
    // no view.
    if (getView() != null) {
      if (adapter.getItemCount() == 0) {
        emptyView.setTemplate(EmptyCollectionView.Templates.EMPTY_CHATS, false);
        recyclerView.setVisibility(View.GONE);
      } else {
        emptyView.hide();
        recyclerView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = inflater.inflate(R.layout.fragment_rooms, container, false);

    recyclerView = (RecyclerView) view.findViewById(R.id.room_list);
    emptyView = (EmptyCollectionView) view.findViewById(R.id.empty_disclaimer);
    emptyView.setTemplate(EmptyCollectionView.Templates.EMPTY_CHATS, true);

    adapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), new RoomsAdapterDelegate());
    // The fragment itself handles row taps, which arrive in onItemClick with the adapter position.
    adapter.setOnItemClickListener(this);

    RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);

    return view;
  }

  @Override
  public void onItemClick(View view, int position) {
    // The position indexes the adapter's current items, which are the list last set in
    // displayRooms.
    RoomListPresenter.RoomEntity roomEntity = adapter.getItem(position);

    getPresenter().joinRoom(getContext(), roomEntity);
  }

  @Override
  public void onJoinRoom(StreamData streamData) {
    // The stream's thread id is used as the room id for the conversation screen.
    String roomId = streamData.stream.threadId;
    Router.startConversationActivity(getContext(), roomId, null);
  }

  /**
   * Host activities implement this to learn whether a load found any rooms.
   */
  public interface OnRoomsLoadedListener {
    void onRoomsLoaded(boolean roomsFound);
  }

  /**
   * Carries the user id from the fragment's arguments into the presenter's constructor; the id may
   * be null.
   */
  public static class PresenterFactory implements IPresenterFactory<RoomListPresenter> {

    public String userId;

    public PresenterFactory(String userId) {
      this.userId = userId;
    }

    @Override
    public RoomListPresenter createPresenter() {
      return new RoomListPresenter(userId);
    }
  }
}
