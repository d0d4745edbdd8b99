/*
 * Lists the members of one stream's meeting, showing either those connected to the call or those
 * who are not. newInstance stores the stream id and the show-joined flag as arguments, and
 * onCreateView copies them into fields. The presenter built from PresenterFactory loads the stream
 * data and calls onRoomDetailsLoaded. That method splits the contacts against the RTC manager's
 * connected participant ids, sorts them and hands them to the adapter. The remaining view
 * callbacks reload the list or show a toast for ownership changes, removals and failures.
 */
package com.torrotra.android.rtc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.conversations.details.IConversationMembersView;
import com.torrotra.android.conversations.details.RoomMemberActions;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

// Responsible for showing members who have/haven't joined a meeting.
public class RtcMeetMembersFragment extends ContactListFragment<RtcMeetMembersPresenter> 
                                    implements AlertDialogFragment.OnClickListener, IConversationMembersView {

    /**
     * Argument key for the stream id, written by newInstance and read back in onCreateView.
     */
    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    /**
     * Stays null until onCreateView copies it from the arguments.
     */
    public String streamId;
    public boolean showJoined;

    @NonNull
    public static RtcMeetMembersFragment newInstance(String streamId, boolean showJoined) {
        RtcMeetMembersFragment fragment = new RtcMeetMembersFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_STREAM_ID, streamId);
        // This key literal must match the one read in onCreateView, or showJoined silently
        // defaults to false.
        arguments.putBoolean("EXTRA_SHOW_JOINED", showJoined);
        fragment.setArguments(arguments);
        return fragment;
    }

    public final void loadMembers() {
        getPresenter().load();
    }

    @Nullable
    @Override
    public IPresenterFactory<RtcMeetMembersPresenter> createPresenterFactory() {
        // The factory captures whatever streamId holds at the moment this method is called.
        return new PresenterFactory(streamId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 triggers a reload whatever the resultCode is, so cancelled results also
        // refresh the list.
        if (requestCode == 1) {
            loadMembers();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] datas) {
        // Requires the first persisted item to wrap the Contact that the dialog was opened for.
        Contact contact = (Contact)datas[0].getValue();
        // The list mirrors the dialog's choices, so which indexes it. With VIEW_PROFILE as its
        // only entry, only which 0 maps to an action.
        List<RoomMemberActions> actions = new ArrayList<>();
        actions.add(RoomMemberActions.VIEW_PROFILE);

        switch (actions.get(which)) {
            case VIEW_PROFILE:
                showProfile(contact);
                break;
            default: {}
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        streamId = getArguments().getString(EXTRA_STREAM_ID);
        showJoined = getArguments().getBoolean("EXTRA_SHOW_JOINED");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onOwnershipChangeFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_ownership_change_failed);
    }

    @Override
    public void onOwnershipChanged() {
        loadMembers();
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_ownership_changed);
    }

    @Override
    public void onRoomDetailsLoadFailed() {
        // The failure toast is shown only while the view is visible, so a failure in the
        // background stays silent.
        if (isViewVisible()) {
            ToastUtils.showDefaultToast(getContext(), R.string.str_members_member_fetch_failed);
        }
    }

    @Override
    public void onRoomDetailsLoaded(StreamData streamData) {
        List<Contact> contacts = streamData.getContacts();
        List<Contact> filteredContacts = new ArrayList<>();

        // Contacts are matched against this set by getUserId. A contact counts as joined only if
        // its id appears among the connected participants.
        Set<String> usersInsideCall = BaseApp.getCoreComponentFactory().getRTCManager().getUniqueIdsForConnectedParticipantsInMeeting(streamId);

        if (showJoined) {
            // Add the contacts to the list who are in the call.
            for (Contact contact : contacts) {
                if (usersInsideCall.contains(contact.getUserId())) {
                    filteredContacts.add(contact);
                }
            }
        } else {
            // Add the contacts to the list who are not in the call.
            for (Contact contact : contacts) {
                if (!usersInsideCall.contains(contact.getUserId())) {
                    filteredContacts.add(contact);
                }
            }
        }

        // Sorting happens after filtering, so only the shown subset is ordered, by pretty name and
        // ownership.
        Collections.sort(filteredContacts, new Contact.SortByPrettyNameAndOwnershipComparator());
        mContactsAdapter.setItems(filteredContacts);

        // The toolbar and options menu are refreshed after the adapter gets the new items.
        refreshToolBar();
        invalidateOptionsMenu();
    }

    @Override
    public void onUserRemoveFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_failed);
    }

    @Override
    public void onUserRemoved(boolean isSelf) {
        // When the removed user is the current user, the screen closes instead of reloading.
        if (isSelf) {
            finishActivity();
            ToastUtils.showDefaultToast(getContext(), R.string.str_room_left);
        } else {
            loadMembers();
            ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_success);
        }
    }

    /**
     * Keeps the stream id so the presenter can be built later with it.
     */
    public static class PresenterFactory implements IPresenterFactory<RtcMeetMembersPresenter> {
        @NonNull
        public final String streamId;

        public PresenterFactory(@NonNull String streamId) {
            this.streamId = streamId;
        }

        @Override
        public RtcMeetMembersPresenter createPresenter() {
            return new RtcMeetMembersPresenter(streamId);
        }
    }

    @NonNull
    @Override
    public RtcMeetMembersAdapterDelegate getAdapterDelegate() {
        return new RtcMeetMembersAdapterDelegate();
    }
}
