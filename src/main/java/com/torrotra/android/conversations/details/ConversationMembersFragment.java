/*
 * Lists a conversation's members. It reads the stream id from its arguments and builds a
 * ConversationMembersPresenter through PresenterFactory. When the presenter reports loaded room
 * details, the members are sorted and shown, and long-press actions are turned on only if the
 * current user owns the stream. A long press opens a dialog of member actions; the chosen index is
 * mapped back to an action and sent to the presenter. Each result callback either reloads the list
 * or shows a toast.
 */
package com.torrotra.android.conversations.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.RecyclerViewItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationMembersFragment extends
    ContactListFragment<ConversationMembersPresenter>
    implements AlertDialogFragment.OnClickListener,
    RecyclerViewItemClickSupport.OnItemLongClickListener, IConversationMembersView {

  public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

  public String streamId;

  @NonNull
  public static ConversationMembersFragment newInstance(
      String streamId) {
    ConversationMembersFragment fragment = new ConversationMembersFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_STREAM_ID, streamId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }


  @Nullable
  @Override
  public IPresenterFactory<ConversationMembersPresenter> createPresenterFactory() {
    return new PresenterFactory(streamId);
  }

  @NonNull
  @Override
  public ConversationMembersAdapterDelegate getAdapterDelegate() {
    return new ConversationMembersAdapterDelegate();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_conversation_members, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The stream id is taken from the arguments set in newInstance.
    streamId = getArguments().getString(EXTRA_STREAM_ID);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 triggers a reload; other codes and the result code are ignored.
    if (requestCode == 1) {
      loadMembers();
    }
  }

  @Override
  public void onOwnershipChangeFailed() {
    ToastUtils.showDefaultToast(getContext(),
        R.string.str_members_ownership_change_failed);
  }

  @Override
  public void onOwnershipChanged() {
    loadMembers();
    ToastUtils.showDefaultToast(getContext(), R.string.str_members_ownership_changed);
  }

  @Override
  public void onUserRemoveFailed() {
    ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_failed);
  }

  @Override
  public void onUserRemoved(boolean self) {
    // Removing yourself closes the whole screen rather than reloading.
    if (self) {
      finishActivity();
      ToastUtils.showDefaultToast(getContext(), R.string.str_room_left);
    } else {
      loadMembers();
      ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_success);
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem menuItem = menu.findItem(R.id.add_member);
    // The item is looked up by id and skipped if the menu lacks it; it is shown only when the
    // presenter allows adding members.
    if (menuItem != null) {
      menuItem.setVisible(getPresenter().canAddMembers());
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.add_member) {
      Router.startAddParticipantsActivity(getContext(), streamId);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onItemLongClicked(final RecyclerView recyclerView, final int position,
      final View view) {
    Contact c = mContactsAdapter.getItem(position);
    // The dialog reports only the index that was picked, so this list must stay in the same order
    // as the one in onClick.
    List<RoomMemberActions> actions = new ArrayList<>();
    actions.add(RoomMemberActions.VIEW_PROFILE);
    actions.add(RoomMemberActions.REMOVE_MEMBER);
    actions.add(RoomMemberActions.CHANGE_OWNERSHIP);

    CharSequence[] actionsStr = new CharSequence[actions.size()];
    for (int i = 0; i < actions.size(); i++) {
      RoomMemberActions action = actions.get(i);
      switch (action) {
        case VIEW_PROFILE:
          actionsStr[i] = getString(R.string.str_act_profile_view_profile);
          break;
        case REMOVE_MEMBER:
          actionsStr[i] = getString(R.string.str_room_remove);
          break;
        case CHANGE_OWNERSHIP:
          // The ownership label depends on the contact: owners are offered a demote, everyone else
          // "make owner".
          if (c.isOwner()) {
            actionsStr[i] = getString(R.string.str_generic_token_demote);
          } else {
            actionsStr[i] = getString(R.string.str_members_make_owner);
          }
          break;
      }
    }
    // The contact is wrapped in a Persistent so that it comes back as extras[0] in onClick.
    DialogUtil.showAlertDialogWithItems(this, "DIALOG_MEMBER_ACTIONS", actionsStr,
        new ParcelUtils.Persistent((Parcelable) c));
    return true;
  }

  @Override
  public void onClick(DialogInterface dialog, String tag, int which,
      @Nullable ParcelUtils.Persistent[] extras) {
    Contact contact = (Contact) extras[0].getValue();
    List<RoomMemberActions> actions = new ArrayList<>();
    actions.add(RoomMemberActions.VIEW_PROFILE);
    actions.add(RoomMemberActions.REMOVE_MEMBER);
    actions.add(RoomMemberActions.CHANGE_OWNERSHIP);
    // which is an index into the same action order; 2 means CHANGE_OWNERSHIP.
    RoomMemberActions action = actions.get(which);
    switch (action) {
      case VIEW_PROFILE:
        showProfile(contact);
        break;
      case REMOVE_MEMBER:
        getPresenter().removeUser(contact.getUserId());
        break;
      case CHANGE_OWNERSHIP:
        // The flag passed is the opposite of the current state, so an owner is demoted and a
        // non-owner is promoted.
        getPresenter().changeOwnership(contact.getUserId(), !contact.isOwner());
        break;
    }
  }

  public final void loadMembers() {
    getPresenter().load();
  }

  /**
   * Holds the stream id so the presenter can be built later with createPresenter.
   */
  public static class PresenterFactory implements IPresenterFactory<ConversationMembersPresenter> {

    @NonNull
    public final String streamId;

    public PresenterFactory(@NonNull String streamId) {
      this.streamId = streamId;
    }

    @Override
    public ConversationMembersPresenter createPresenter() {
      return new ConversationMembersPresenter(streamId);
    }
  }


  @Override
  public void onRoomDetailsLoadFailed() {
    // The toast is shown only while the view is visible.
    if (isViewVisible()) {
      ToastUtils.showDefaultToast(getContext(), R.string.str_members_member_fetch_failed);
    }
  }

  @Override
  public void onRoomDetailsLoaded(StreamData streamData) {
    List<Contact> contacts = streamData.getContacts();
    // The contact list returned by getContacts is sorted in place with
    // Contact.SortByPrettyNameAndOwnershipComparator before it goes to the adapter.
    Collections.sort(contacts, new Contact.SortByPrettyNameAndOwnershipComparator());
    mContactsAdapter.setItems(contacts);
    // Non-owners get a null listener, so a listener added on an earlier load is cleared if
    // ownership has since been lost.
    if (getPresenter().isOwnerOfStream()) {
      RecyclerViewItemClickSupport.addTo(mContactsRecyclerView).setOnItemLongClickListener(this);
    } else {
      RecyclerViewItemClickSupport.addTo(mContactsRecyclerView).setOnItemLongClickListener(null);
    }
    refreshToolBar();
    // The menu is invalidated so the add-member item is prepared again with the loaded data.
    invalidateOptionsMenu();
  }
}
