/*
 * Collects contacts in a token field and a checkable list, then hands the selection to
 * AddParticipantViewPresenter for the stream id taken from the fragment arguments. The presenter
 * drives the view: setUpForThreadType builds the blocked-participant handler, the selection
 * delegate and the adapter, onStreamLoaded sets the cross-pod rule, and onContactsLoaded fills the
 * list. While the fragment is resumed, text typed into the completion view is debounced and sent
 * through a Dispatcher wrapping this fragment. selectedContactCount follows the chosen tokens,
 * decides whether save is enabled and survives recreation. Results come back through success and
 * failure callbacks that dismiss the progress dialog and show a toast; on success the activity
 * finishes with RESULT_OK.
 */
package com.torrotra.android.conversations.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.contacts.ContactSelectionAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.Dispatcher;
import rx.Subscription;
/**
 * Fragment that lets the user pick contacts to add as participants to an existing conversation.
 */
public class AddParticipantFragment extends BaseFragment<AddParticipantViewPresenter>
        implements ContactSelectionAdapterDelegate.IOnContactSelectedListener, IAddParticipantView, AlertDialogFragment.OnClickListener, TokenCompleteTextView.TokenListener<Contact> {
  public static final String TAG = "AddParticipantFragment";
  public ContactsCompletionView contactsCompletionView;
  public RecyclerView mContactsList;
  public ContactSelectionAdapterDelegate contactSelectionDelegate;
  public BaseRecyclerViewListDelegatingAdapter<Contact> contactsAdapter;
  public Subscription searchSubscription;
  public BlockedParticipantHandler blockedParticipantHandler;
  /**
   * Counted by hand next to the tokens: raised in onContactSelected, lowered in
   * onContactDeselected and once for each contact cleared after the request-connections dialog.
   * Only whether it is above zero is used, to enable save.
   */
  public int selectedContactCount = 0;
  public String searchQuery;
  public String streamId;
  /**
   * onCreate reads "stream_id" back from these arguments into the field that
   * createPresenterFactory passes on to the presenter.
   */
  public static BaseFragment newInstance(String streamId) {
    final AddParticipantFragment fragment = new AddParticipantFragment();
    final Bundle bundle = new Bundle();
    bundle.putString("stream_id", streamId);
    fragment.setArguments(bundle);
    return fragment;
  }
  public final List<Contact> getSelectedContacts() {
    // Returns a new ArrayList, so callers can add to or change the result without touching the
    // token view's own objects.
    return new ArrayList<Contact>(contactsCompletionView.getObjects());
  }
  /**
   * Marks both the newly chosen tokens and the members the presenter reports as already present as
   * checked, then redraws every row. This keeps the check marks in step after a token is added or
   * removed.
   */
  public final void refreshCheckedContacts() {
    final ArrayList<Contact> selected = new ArrayList<>();
    selected.addAll(getSelectedContacts());
    selected.addAll(getPresenter().getExistingContacts());
    contactSelectionDelegate.setChecked(selected);
    contactsAdapter.notifyDataSetChanged();
  }
  @Nullable @Override public IPresenterFactory<AddParticipantViewPresenter> createPresenterFactory() {
    return new AddParticipantFragment.PresenterFactory(streamId);
  }
  /**
   * Dismisses the progress dialog first so the failure toast is not hidden behind it.
   */
  @Override public void onAddParticipantFailure(List<Contact> failedContacts) {
    DialogUtil.dismissDialog(getFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    String message = null;
    // When some contacts failed, their names are joined into the corporate-policy message. For
    // example, three failures named A, B and C give "A, B, C". An empty list gets the generic
    // failure text.
    if (CollectionUtils.isNotEmpty(failedContacts)) {
      StringBuilder builder = new StringBuilder(failedContacts.get(0).getPrettyName());
      // Starts at 1 because the first name seeds the builder, so no separator comes before it.
      for (int i = 1; i < failedContacts.size(); ++i) {
        builder.append(", ").append(failedContacts.get(i).getPrettyName());
      }
      message = getString(R.string.str_members_add_participants_failed_corporate_policies, builder.toString());
    } else {
      message = getString(R.string.str_members_add_participants_failed);
    }
    ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
  }
  /**
   * Runs the normal success path first, which finishes this activity, then opens the conversation
   * for the stream id the presenter passes in.
   */
  @Override public void onAddParticipantMIMSuccess(String streamId) {
    onAddParticipantSuccess();
    Router.startConversationActivity(getContext(), streamId, null, true, null, null, null);
  }
  @Override public void onAddParticipantSuccess() {
    DialogUtil.dismissDialog(getFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    ToastUtils.showDefaultToast(getContext(), R.string.str_members_add_participants_success);
    setResult(Activity.RESULT_OK, null);
    finishActivity();
  }
  /**
   * Only the request-connections dialog is handled, and bundles[0] is expected to carry its
   * contact list. Connection requests go out only on the positive button, but with either button
   * those contacts are removed from the tokens and from the count.
   */
  @Override public void onClick(DialogInterface dialog, String dialogTag, int action, @Nullable ParcelUtils.Persistent[] bundles) {
    if (dialogTag.equals("DIALOG_REQUEST_CONNECTIONS")) {
      final List<Contact> contacts = (List<Contact>) bundles[0].getValue();
      if (action == DialogInterface.BUTTON_POSITIVE) {
        getPresenter().requestConnections(contacts);
      }
      if (!CollectionUtils.isEmpty(contacts)) {
        for (Contact contact : contacts) {
          contactsCompletionView.removeObjectAsync(contact);
          // Each removal lowers the count once, so clearing every selected contact brings it back
          // to zero and the menu refresh below then disables save.
          --selectedContactCount;
        }
        invalidateOptionsMenu();
      }
      contactsCompletionView.requestFocus();
    }
  }
  @Override public void onContactDeselected(Contact contact) {

      // Only going from one selection to none changes whether save is enabled, so the menu is
      // refreshed only then.
      if (selectedContactCount == 1) {
        invalidateOptionsMenu();
      }
      --selectedContactCount;
      contactsCompletionView.removeObjectAsync(contact);
      // Runs the search again with the current query so the list redraws after the change.
      getPresenter().searchContacts(searchQuery);
      contactsCompletionView.requestFocus();

  }
  @Override public void onContactSelected(final Contact contact) {

      // Only going from no selection to the first one enables save, so the menu is refreshed only
      // then.
      if (selectedContactCount == 0) {
        invalidateOptionsMenu();
      }
      ++selectedContactCount;
      contactsCompletionView.performCompletion(searchQuery, contact);
      getPresenter().searchContacts(searchQuery);
      contactsCompletionView.requestFocus();

  }
  /**
   * The checked set is filled before the items are set, so the new rows are drawn with existing
   * members and chosen tokens already checked.
   */
  @Override public void onContactsLoaded(List<Contact> contacts) {
    final ArrayList<Contact> selected = new ArrayList<>();
    selected.addAll(getPresenter().getExistingContacts());
    selected.addAll(getSelectedContacts());
    contactSelectionDelegate.setChecked(selected);
    contactsAdapter.setItems(contacts);
  }
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    if (savedInstanceState != null) {
      // Restores the count so that after recreation save is enabled or disabled to match the
      // tokens.
      selectedContactCount = savedInstanceState.getInt("STATE_CONTACTS_TO_ADD_COUNT_KEY", 0);
    }
    streamId = getArguments().getString("stream_id");
  }
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_add_participants, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }
  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    final View view = inflater.inflate(R.layout.fragment_add_participant, container, false);
    mContactsList = (RecyclerView) view.findViewById(R.id.contacts_selection_list);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mContactsList.setLayoutManager(layoutManager);
    contactsCompletionView = (ContactsCompletionView) view.findViewById(R.id.contacts_completion);
    // Token add and remove callbacks both call refreshCheckedContacts, so removing a chip in the
    // text field also unchecks its row.
    contactsCompletionView.setTokenListener(this);
    contactsCompletionView.setPrefix(getContext().getString(R.string.str_room_create_prefix));
    return view;
  }
  /**
   * An undetermined conversation gets the same corporate-policy message as a cross-pod one. Only
   * internal conversations get the message about external users.
   */
  @Override public void onDisabledContactSelected(Contact selectedContact, BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration) {
    switch(conversationCrossPodConfiguration) {
      case UNDETERMINED_CONVERSATION:
      case XPOD_CONVERSATION:
        ToastUtils.showToast(getContext(), R.string.str_chat_this_user_cannot_be_added_due_to_corporate_policies, Toast.LENGTH_LONG);
        break;
      case NON_XPOD_CONVERSATION:
        ToastUtils.showToast(getContext(), R.string.str_chat_external_users_cannot_be_added_to_internal_conversations, Toast.LENGTH_LONG);
        break;
    }
  }

  @Override
  public void onItemClick(View view, int position) {

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.save_contacts) {
      this.getPresenter().addParticipants(getSelectedContacts());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  @Override public void onPause() {
    super.onPause();
    // Clearing the reference lets onResume subscribe again; its null check keeps two text watchers
    // from running at once.
    RxUtils.unsubscribeSafely(searchSubscription);
    searchSubscription = null;
  }
  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem item = menu.findItem(R.id.save_contacts);
    if (item != null) {
      // Save stays disabled until at least one contact is selected.
      item.setEnabled(selectedContactCount > 0);
    }
  }
  @Override public void onResume() {
    super.onResume();
    // Each debounced text change from the completion view goes to a Dispatcher wrapping this
    // fragment.
    if (searchSubscription == null) searchSubscription =
        SearchableDebouncer.debounceTextWatcher(contactsCompletionView)
            .subscribe(new Dispatcher(this));
  }
  @Override public void onSaveInstanceState(Bundle bundle) {
    bundle.putInt("STATE_CONTACTS_TO_ADD_COUNT_KEY", selectedContactCount);
    super.onSaveInstanceState(bundle);
  }
  @Override public void onStreamHidden() {
    finishActivity();
  }
  /**
   * External streams use the cross-pod rule and internal ones the non-cross-pod rule. The rows are
   * redrawn so their blocked state matches the new rule.
   */
  @Override public void onStreamLoaded(boolean isExternal) {
    if (isExternal) {
      blockedParticipantHandler.setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration.XPOD_CONVERSATION);
    } else {
      blockedParticipantHandler.setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION);
    }
    contactsAdapter.notifyDataSetChanged();
  }
  /**
   * Team threads use ROOM mode and all other thread types use CHAT. This attaches the adapter to
   * mContactsList, so it needs onCreateView to have run. onContactsLoaded, onStreamLoaded and
   * refreshCheckedContacts use the objects built here, so they must not run before it.
   */
  @Override public void setUpForThreadType(ConversationThread.ThreadType threadType) {
    BlockedParticipantHandler.Mode mode = (threadType == ConversationThread.ThreadType.ConversationThreadTeam ? BlockedParticipantHandler.Mode.ROOM : BlockedParticipantHandler.Mode.CHAT);
    blockedParticipantHandler = new BlockedParticipantHandler(mode);
    contactSelectionDelegate = new ContactSelectionAdapterDelegate(blockedParticipantHandler);
    contactsAdapter =
        new SingleRecyclerViewListDelegatingAdapter<Contact>(getContext(), contactSelectionDelegate);
    contactsAdapter.setOnItemClickListener(this);
    mContactsList.setAdapter(contactsAdapter);
  }
  @Override public void showConnectionRequestsFailedError(int contactsQuantity, boolean reportResults) {
    String message;
    // Exactly one contact gets the single message; any other count, including zero, gets the
    // plural one.
    if (contactsQuantity == 1) {
      message = getString(R.string.str_room_connection_request_failed_single);
    } else {
      message = getString(R.string.str_room_connection_request_failed_many);
    }
    ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
  }
  @Override public void showConnectionRequestsSentDialog(int count) {
    // count is passed twice: once to choose the plural form and once as the number written into
    // the message.
    String message = getResources().getQuantityString(R.plurals.connection_request_sent_message, count, count);
    ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
  }
  @Override public void showPendingIncomingConnectionDialog(List<Contact> contacts) {
    DialogUtil.showPendingIncomingConnectionDialog(this, "DIALOG_PENDING_CONNECTION_REQUEST", contacts);
  }
  @Override public void showPendingOutgoingConnectionDialog(List<Contact> contacts) {
    DialogUtil.showPendingOutgoingConnectionDialog(this, "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST", contacts);
  }
  @Override public void showProgressDialog(boolean show) {
    if (show) {
      DialogUtil.showProgressDialog(this, "DIALOG_UPDATE_PROGRESS", null, getString(R.string.str_generic_token_updating));
    } else {
      DialogUtil.dismissDialog(getFragmentManager(), "DIALOG_UPDATE_PROGRESS");
    }
  }
  @Override public void showRequestConnectionDialog(List<Contact> contacts) {
    DialogUtil.showRequestConnectionDialog(this, "DIALOG_REQUEST_CONNECTIONS", contacts);
  }
  @Override public void onTokenAdded(Contact token) {
    refreshCheckedContacts();
  }
  @Override public void onTokenRemoved(Contact token) {
    refreshCheckedContacts();
  }
  @Override public void onTokenIgnored(Contact token) { }
  /**
   * Keeps the stream id so the presenter can be built for this stream when the base fragment asks
   * for it.
   */
  public static class PresenterFactory implements IPresenterFactory<AddParticipantViewPresenter> {
    public String streamId;
    public PresenterFactory(String streamId) {
      this.streamId = streamId;
    }
    @Override public AddParticipantViewPresenter createPresenter() {
      return new AddParticipantViewPresenter(streamId);
    }
  }
}
