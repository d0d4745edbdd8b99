/*
 * Shows and edits the details of one room, identified by the stream id passed in its arguments.
 * RoomDetailsManager loads the room and reports back through the IRoomDetailCallback methods,
 * which fill the fields, set which sections an owner sees and store the room in mThread; most
 * other methods read mThread, so they need that load first. Saving from the menu runs emoji-ban
 * and profanity checks on the description and then the name, compares the fields with mThread and
 * sends an edited copy. Leaving or deactivating goes through a confirmation dialog, the matching
 * manager and its result callback. Each update, leave or deactivation shows a progress dialog
 * tagged DIALOG_UPDATE_PROGRESS that both its success and failure callbacks dismiss.
 */
package com.torrotra.android.conversations.details;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.conversations.DialogClickListener;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.emoji.EmojiBanChecker;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityChecker;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.profanity.ProfanitySpan;
import com.torrotra.android.rooms.create.CreateRoomEFInteractionHandler;
import com.torrotra.android.rtc.MeetingAccessManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.layout.ProfanityViolationView;

import org.greenrobot.eventbus.EventBus;

public class RoomDetailsFragment extends BaseReactiveFragment implements
    AlertDialogFragment.OnClickListener,
    RoomDetailsManager.IRoomDetailCallback,
    RemoveFromRoomManager.IRemoveFromRoomListener {

  /**
   * Argument key for the room's stream id, written by newInstance and read in onCreateView.
   */
  public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

  public ImageView mRoomAvatarIv;
  public EditText mRoomNameEt;
  public EditText mRoomDescEt;
  public ImageView mRoomVisibilityIv;
  public TextView mRoomActionButton;
  public Switch mSearchableSwitch;
  public Switch mChatRoomInviteSwitch;
  public ProfanityViolationView mProfanityViolationView;
  public TextView mCanFindRoom;
  public View mDialInInfoLayout;
  public CheckedTextView mCopyLinkButton;
  /**
   * Used only to fetch the meeting link, and only for rooms that are not cross-pod.
   */
  @NonNull
  public final MeetingAccessManager mMeetingAccessManager = new MeetingAccessManager();

  public String mStreamId;
  public View mRootView;
  public RoomDetailsManager mRoomDetailsManager;
  /**
   * Room as last loaded, null until onRoomDetailsLoaded runs; it is the baseline for change
   * detection and the source of threadId and isOwner for every edited copy.
   */
  public ConversationThread mThread;
  public RemoveFromRoomManager mRemoveFromRoomManager;
  public RoomDetailsEFInteractionHandler mEFInteractionHandler;
  public String mCachedText;

  /**
   * Handles a choice in the EF warning dialog: IGNORE_AND_SEND resubmits the same edits with
   * warnings ignored, CANCEL closes the dialog, and any other action does nothing.
   */
  public static void handleEFActionItem(RoomDetailsFragment roomDetailsFragment, BaseEFInteractionHandler.EFActionItem[] items, DialogInterface dialog, String dialogTag, int item, ParcelUtils.Persistent[] args){
    switch (items[item].efAction) {
      case IGNORE_AND_SEND:
        roomDetailsFragment.updateRoomDetails(true);
        break;
      case CANCEL:
        dialog.dismiss();
        break;
    }
  }

  public static RoomDetailsFragment newInstance(String streamId) {
    RoomDetailsFragment fragment = new RoomDetailsFragment();
    Bundle args = new Bundle();
    args.putString(EXTRA_STREAM_ID, streamId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Validates the edited copy locally before any request; each failed rule shows its alert and
   * stops, so no progress dialog is left open.
   */
  public final void updateRoomDetails(boolean ignoreWarnings) {
    ConversationThread editedThread = buildEditedThread();
    if (editedThread.title.isEmpty()) {
      DialogUtil.showAlertDialog(this, null, R.string.str_room_name_required);
      return;
    }
    // The limit counts UTF-16 chars, so a name of 51 chars is rejected and one of exactly 50
    // passes.
    if (editedThread.title.length() > 50) {
      DialogUtil.showAlertDialog(this, null, R.string.str_room_name_max_length);
      return;
    }
    if (editedThread.roomDescription.isEmpty()) {
      DialogUtil.showAlertDialog(this, null, R.string.str_room_desc_required);
      return;
    }
    // The tag must match the one that onRoomDetailsChanged and onChangeRoomDetailsFailed dismiss.
    DialogUtil.showProgressDialog(this, "DIALOG_UPDATE_PROGRESS",
        R.string.str_generic_token_updating);
    mRoomDetailsManager.changeRoomDetails(editedThread, ignoreWarnings);
  }

  @NonNull
  public final ProfanityCheckerData buildProfanityCheckerData() {
    // Built from the current field contents, so the checker sees the user's edits rather than the
    // stored room.
    StreamData streamData = new StreamData(buildEditedThread());
    return ProfanityCheckerData.builder()
        .type(ProfanityCheckerType.ROOM_DETAIL)
        .streamData(streamData)
        .streamId(streamData.stream.threadId)
        .build();
  }

  @NonNull
  public final ConversationThread buildEditedThread() {
    final ConversationThread editedThread = new ConversationThread();
    editedThread.threadId = mThread.threadId;
    editedThread.title = mRoomNameEt.getText().toString();
    editedThread.roomDescription = mRoomDescEt.getText().toString();
    // The switches mean the opposite of the flags: a room with discoverable true shows the
    // searchable switch unchecked, and unchecked maps back to discoverable true here.
    editedThread.discoverable = !mSearchableSwitch.isChecked();
    editedThread.memberAddUserEnabled = !mChatRoomInviteSwitch.isChecked();
    editedThread.isOwner = mThread.isOwner;
    return editedThread;
  }

  /**
   * Owners are asked to deactivate the room and other members to leave it; the dialog tag chooses
   * the branch that onClick runs.
   */
  public void onActionButtonClick() {
    if (mThread.isOwner) {
      DialogUtil.showAlertDialog(this, "DIALOG_DEACTIVATE_ROOM",
          getString(R.string.str_room_confirm_deactivation_title),
          getString(R.string.str_room_confirm_deactivation_message, mThread.title),
          android.R.string.ok, R.string.str_generic_token_cancel);
    } else {
      DialogUtil.showAlertDialog(this, "DIALOG_LEAVE_ROOM",
          getString(R.string.str_generic_token_confirm),
          getString(R.string.str_room_confirm_leave_message, mThread.title),
          android.R.string.ok, R.string.str_generic_token_cancel);
    }
  }


  @Override
  public void onChangeRoomDetailsFailed(String responseBody, boolean isEFError) {
    // The progress dialog is closed first so that the error dialog is not shown beneath it.
    DialogUtil.dismissDialog(getParentFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    if (isEFError) {
      // Show EF warning/error
      final EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(responseBody);
      final Editable roomName = mRoomNameEt.getText();
      // Both fields are rewritten from the EF response, which can mark the offending parts of the
      // name and the description for the user to edit.
      mRoomNameEt.setText(CreateRoomEFInteractionHandler.getFormattedRoomNameForEdit(roomName, efResponse));
      final Editable roomDescription = mRoomDescEt.getText();
      mRoomDescEt.setText(CreateRoomEFInteractionHandler.getFormattedRoomDescriptionForEdit(roomDescription, efResponse));
      BaseEFInteractionHandler.EFActionItem[] items = mEFInteractionHandler.getEFActionItems(efResponse);
      // The DialogClickListener carries the same items array, so the chosen index reaches
      // handleEFActionItem through it.
      mEFInteractionHandler.showEFCreateRoomDetails(this, efResponse, items, new DialogClickListener(this, items));
    } else {
      DialogUtil.showAlertDialog(this, null, R.string.str_room_details_update_failed);
    }
  }

  @Override
  public void onClick(DialogInterface dialogInterface, String tag, int which, @Nullable ParcelUtils.Persistent[] args) {
    if (tag != null) {
      switch (tag) {
        case "DIALOG_LEAVE_ROOM":
          // Only the positive button acts; cancel, or a null tag, leaves everything unchanged.
          if (which == DialogInterface.BUTTON_POSITIVE) {
            DialogUtil.showProgressDialog(RoomDetailsFragment.this, "DIALOG_UPDATE_PROGRESS",
                R.string.str_generic_token_updating);
            // Leaving means removing the current user from the room; onUserRemoved or
            // onUserRemoveFailed then closes the progress dialog.
            mRemoveFromRoomManager.removeUser(DataServer.instance().getUserId());
          }
          break;
        case "DIALOG_DEACTIVATE_ROOM":
          if (which == DialogInterface.BUTTON_POSITIVE) {
            DialogUtil.showProgressDialog(RoomDetailsFragment.this, "DIALOG_UPDATE_PROGRESS",
                R.string.str_generic_token_updating);
            mRoomDetailsManager.deactivateRoom();
          }
          break;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
    setHasOptionsMenu(true);
    // The fragment instance and its managers and fields survive configuration changes instead of
    // being rebuilt.
    setRetainInstance(true);
    mEFInteractionHandler = new RoomDetailsEFInteractionHandler();
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.menu_room_info, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_room_details, container, false);

    mRoomAvatarIv = mRootView.findViewById(R.id.room_avatar);
    mRoomNameEt = mRootView.findViewById(R.id.room_name);
    mRoomDescEt = mRootView.findViewById(R.id.room_desc);
    mRoomVisibilityIv = mRootView.findViewById(R.id.room_visibility_icon);
    mRoomActionButton = mRootView.findViewById(R.id.room_action_button);
    mRoomActionButton.setOnClickListener(new RoomDetailsClickListener(this, 0));
    mSearchableSwitch = mRootView.findViewById(R.id.searchable_switch);
    mChatRoomInviteSwitch = mRootView.findViewById(R.id.chatroom_invite_switch);
    mCanFindRoom = mRootView.findViewById(R.id.chatroom_findroom_textview);
    mProfanityViolationView = mRootView.findViewById(R.id.profanity_view);
    mDialInInfoLayout = mRootView.findViewById(R.id.dial_in_info_layout);
    mCopyLinkButton = mRootView.findViewById(R.id.copy_link_button);
    mCopyLinkButton.setOnClickListener(new RoomDetailsClickListener(this, 1));

    // requireArguments throws if the fragment was created without arguments, so it should be built
    // through newInstance.
    mStreamId = requireArguments().getString(EXTRA_STREAM_ID);
    mRoomDetailsManager = new RoomDetailsManager(mStreamId);
    // The listener is added before the load because a cached room is delivered at once, inside
    // loadRoomDetailsIfMissing, and the views bound above must already exist for that call.
    mRoomDetailsManager.addListener(this);
    mRoomDetailsManager.loadRoomDetailsIfMissing();

    mRemoveFromRoomManager = new RemoveFromRoomManager(mStreamId);
    mRemoveFromRoomManager.addListener(this);

    // Both fields share the one violation view, so editing either field goes through the same
    // watcher type bound to it.
    mRoomDescEt.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class,
        (ProfanityViolationView) mRootView.findViewById(R.id.profanity_view)));

    mRoomNameEt.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class,
        (ProfanityViolationView) mRootView.findViewById(R.id.profanity_view)));

    return mRootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.update_room) {
      // Checks run in a fixed chain: description emoji ban, description profanity, name emoji ban,
      // name profanity; each step starts only after the previous one passes, and any failure stops
      // the save.
      if (EmojiBanChecker.violatesEmojiBan(mRoomDescEt.getText(), false)) {
        showEmojiBanViolationDialog();
      } else {
        ProfanityChecker.getInstance().check(requireContext(), mRoomDescEt.getText().toString(), new OnProfanityCheckListener() {
          @Override
          public void onProfanityCheckFail(@NonNull Spanned modifiedText, @NonNull String message, int start) {
            // The checker's marked-up text replaces the field while keeping the cursor, so the
            // user sees where the violation is.
            mProfanityViolationView.show(message, start);
            ViewUtils.setTextKeepingSelection(mRoomDescEt, modifiedText);
          }

          @Override
          public void onProfanityCheckSuccess() {
            mProfanityViolationView.hide();
            if (EmojiBanChecker.violatesEmojiBan(mRoomNameEt.getText(), false)) {
              showEmojiBanViolationDialog();
            } else {
              ProfanityChecker.getInstance().check(requireContext(), mRoomNameEt.getText(), new OnProfanityCheckListener() {
                @Override
                public void onProfanityCheckFail(@NonNull Spanned modifiedText, @NonNull String message, int start) {
                  mProfanityViolationView.show(message, start);
                  ViewUtils.setTextKeepingSelection(mRoomNameEt, modifiedText);
                }

                @Override
                public void onProfanityCheckSuccess() {
                  mProfanityViolationView.hide();
                  mRoomNameEt.setText(mRoomNameEt.getText());
                  // Name and description count as changed whenever they differ from mThread; for
                  // owners, a switch counts as changed when its checked state equals the flag,
                  // because the switch is inverted. Example: discoverable true starts unchecked
                  // (true == false, no change); checking it gives true == true, so changed is
                  // true.
                  boolean changed = !mRoomNameEt
                      .getText()
                      .toString()
                      .equals(mThread.title)
                      || !mRoomDescEt
                      .getText()
                      .toString()
                      .equals(mThread.roomDescription)
                      || (mThread.isOwner
                      && mThread.discoverable == mSearchableSwitch.isChecked())
                      || (mThread.isOwner
                      && mThread.memberAddUserEnabled == mChatRoomInviteSwitch.isChecked());
                  if (changed) {
                    // Normal saves send with warnings not ignored; only the EF dialog's
                    // IGNORE_AND_SEND resends with true.
                    updateRoomDetails(false);
                  } else {
                    DialogUtil.showAlertDialog(RoomDetailsFragment.this, null,
                        R.string.str_room_nothing_changed);
                  }
                }
              }, buildProfanityCheckerData());
            }
          }
        }, buildProfanityCheckerData());
      }

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPrepareOptionsMenu(@NonNull Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem updateRoom = menu.findItem(R.id.update_room);
    if (updateRoom != null) {
      // Hidden until the room has loaded and for every member who is not an owner, so only owners
      // reach the update path.
      updateRoom.setVisible(mThread != null && mThread.isOwner);
    }
  }

  @Override
  public void onRoomDeactivated() {
    DialogUtil.dismissDialog(getParentFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    ToastUtils.showToast(requireContext(), getString(R.string.str_room_deactivated), Toast.LENGTH_SHORT);
    // The left flag tells EventBus subscribers that this stream is gone for the user before the
    // activity closes.
    StreamUpdateEvent updateEvent = new StreamUpdateEvent(mStreamId);
    updateEvent.left = true;
    EventBus.getDefault().post(updateEvent);

    finishActivity();
  }

  @Override
  public void onRoomDeactivationFailed() {
    DialogUtil.dismissDialog(getParentFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    DialogUtil.showAlertDialog(this, null, R.string.str_room_deactivate_failed);
  }

  @Override
  public void onRoomDetailsChanged() {
    DialogUtil.dismissDialog(getParentFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    DialogUtil.showAlertDialog(this, null, R.string.str_room_details_updated);
  }

  @Override
  public void onRoomDetailsFailed() {
    DialogUtil.showAlertDialog(this, null, R.string.str_room_info_fetch_failed);
  }

  @Override
  public void onRoomDetailsLoaded(@NonNull ConversationThread conversationThread) {
    // Stored before anything else because buildProfanityCheckerData below reads mThread through
    // buildEditedThread.
    mThread = conversationThread;
    DataServer.instance().getUserId();
    if (!mThread.crossPod) {
      // The two actions are the success and error handlers of the link request; the subscription
      // is handed to the base class through addSubscription.
      addSubscription(mMeetingAccessManager.getMeetingLink(mThread.threadId).subscribe(
          new RoomDetailsLinkAction(this, 0),
          new RoomDetailsLinkAction(this, 1)));
    }

    AvatarManager.getInstance().loadAvatarForRoomName(mRoomAvatarIv, requireContext(), conversationThread.title, conversationThread.crossPod);

    // The fields are filled before the profanity checks so that buildProfanityCheckerData reads
    // the loaded values; editing is enabled only for owners.
    mRoomNameEt.setText(conversationThread.title);
    mRoomNameEt.setEnabled(mThread.isOwner);

    mRoomDescEt.setText(conversationThread.roomDescription);
    mRoomDescEt.setEnabled(mThread.isOwner);
    // The loaded description and title are checked right away, so any stored violation is marked
    // as soon as the room is shown.
    ProfanityChecker.getInstance().check(requireContext(), conversationThread.roomDescription, new OnProfanityCheckListener() {
      @Override
      public void onProfanityCheckFail(@NonNull Spanned original, @NonNull String message, int start) {
        mProfanityViolationView.show(message, start);
        ViewUtils.setTextKeepingSelection(mRoomDescEt, original);
      }

      @Override
      public void onProfanityCheckSuccess() {
        mProfanityViolationView.hide();
      }
    }, buildProfanityCheckerData());
    ProfanityChecker.getInstance().check(requireContext(), conversationThread.title, new OnProfanityCheckListener() {
      @Override
      public void onProfanityCheckFail(@NonNull Spanned modifiedText, @NonNull String message, int start) {
        mProfanityViolationView.show(message, start);
        ViewUtils.setTextKeepingSelection(mRoomNameEt, modifiedText);
      }

      @Override
      public void onProfanityCheckSuccess() {
        mProfanityViolationView.hide();
      }
    }, buildProfanityCheckerData());

    mRoomVisibilityIv.setImageResource(conversationThread.isPublic() ? R.drawable.ic_room_public : R.drawable.ic_room_private);

    // Searchable switch only visible for owner if room is not public
    boolean showDiscoverableSwitch = conversationThread.isOwner && !conversationThread.publicRoom;
    // Owners of non-public rooms see the searchable and invite sections; in every other case these
    // sections are hidden.
    mRootView.findViewById(R.id.searchable_section)
        .setVisibility(showDiscoverableSwitch ? View.VISIBLE : View.GONE);
    if (showDiscoverableSwitch) {
      mSearchableSwitch.setChecked(!conversationThread.discoverable);
    }
    // Can find room section only for owner if room is public
    if (conversationThread.isOwner && conversationThread.publicRoom) {
      // Shown only for owners of public rooms; nothing here hides it again.
      mCanFindRoom.setVisibility(View.VISIBLE);
    }
    // Chat room invite switch only visible for owner if room is not public
    boolean showChatRoomInviteSwitch = conversationThread.isOwner && !conversationThread.publicRoom;
    mRootView.findViewById(R.id.chatroom_invite_section)
        .setVisibility(showChatRoomInviteSwitch ? View.VISIBLE : View.GONE);
    if (showChatRoomInviteSwitch) {
      mChatRoomInviteSwitch.setChecked(!conversationThread.memberAddUserEnabled);
      // In multilateral rooms the invite switch shows its state but cannot be changed.
      if (conversationThread.multiLateralRoom) {
        mChatRoomInviteSwitch.setEnabled(false);
      }
    }

    // The same button deactivates for owners and leaves for members, matching onActionButtonClick.
    mRoomActionButton.setText(conversationThread.isOwner
        ? R.string.str_generic_token_deactivate : R.string.str_room_leave);
  }

  @Override
  public void onUserRemoveFailed() {
    DialogUtil.dismissDialog(getParentFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    DialogUtil.showAlertDialog(this, null, R.string.str_room_leave_failed);
  }

  @Override
  public void onUserRemoved(boolean failure, String userId) {
    // Closes the progress dialog, reports the leave, posts the left event and closes the activity,
    // using the same steps as onRoomDeactivated.
    DialogUtil.dismissDialog(getParentFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    ToastUtils.showToast(requireContext(), getString(R.string.str_room_left), Toast.LENGTH_SHORT);
    StreamUpdateEvent updateEvent = new StreamUpdateEvent(mStreamId);
    updateEvent.left = true;
    EventBus.getDefault().post(updateEvent);

    finishActivity();
  }

  public void showEmojiBanViolationDialog() {
    DialogUtil.showEmojiBanViolationDialog(requireContext());
  }
}
