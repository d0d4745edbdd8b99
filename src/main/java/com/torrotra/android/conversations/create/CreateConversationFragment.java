/*
 * Lets the user pick contacts and start an instant chat with them, acting as the view of
 * CreateConversationPresenter. A child ContactsSelectionFragment, found by tag, holds the
 * selection. Its add and remove callbacks go to the presenter. The presenter pushes back a
 * cross-pod configuration and asks for the start menu item to be checked again. Tapping start
 * hands the selected contacts to the presenter, which verifies connections. It then either creates
 * the stream or asks this fragment to show a connection dialog, and positive answers to that
 * dialog come back through onClick. The host activity must implement
 * ICreateConversationFragmentListener, which receives the created stream.
 */
package com.torrotra.android.conversations.create;

import android.content.Context;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.Collections2;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;

import java.util.Collection;
import java.util.List;

public class CreateConversationFragment extends BaseFragment<CreateConversationPresenter>
        implements
        AlertDialogFragment.OnClickListener,
        ContactsSelectionFragment.IOnContactsChangedListener,
        ICreateConversationView {
    /**
     * The host activity implements this callback; onAttach casts the context to it, so a host
     * without it fails when the fragment attaches.
     */
    public interface ICreateConversationFragmentListener {
        void onStreamCreated(Fragment senderFragment, StreamData streamData);
    }

    /**
     * Returned from createPresenterFactory; each call builds a new presenter with its own stream
     * and connection managers.
     */
    public static class PresenterFactory implements IPresenterFactory<CreateConversationPresenter> {
        @Override
        public CreateConversationPresenter createPresenter() {
            return new CreateConversationPresenter();
        }
    }

    /**
     * Unique tag/identifier for {@link CreateConversationFragment}
     */
    public static final String TAG = CreateConversationFragment.class.getSimpleName();

    /**
     * The same tag is used to add the child selection fragment and to find it again, including
     * after the child fragment manager has restored it.
     */
    private static final String CONTACT_SELECTION_FRAGMENT_TAG = "contacts_selection_fragment_tag";

    /**
     * onClick switches on the tag of the dialog that was answered, so each of these must match the
     * tag passed when that dialog was shown.
     */
    private static final String DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS";
    private static final String DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST = "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST";
    private static final String DIALOG_PENDING_INCOMING_CONNECTION_REQUEST = "DIALOG_PENDING_INCOMING_CONNECTION_REQUEST";
    /**
     * dismissProgressCreateMIMDialog finds the progress dialog by this tag, so showing and
     * dismissing must use the same value.
     */
    private static final String PROGRESS_CREATE_MIM = "PROGRESS_CREATE_MIM";
    private static final String WARNING_DIALOG_TAG = "IB_WARNING";
    private static final String LIMIT_EXTERNAL_CHAT_DIALOG_TAG = "LIMIT_EXTERNAL_CHAT";

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    public ICreateConversationFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Rethrows with a message naming the context and the required interface instead of the
        // bare cast error.
        try {
            this.listener = (ICreateConversationFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString()
                            + " must implement "
                            + ICreateConversationFragmentListener.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_create_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ContactsSelectionFragment restoredFragment = getContactsSelectionFragment();
        // After recreation the restored child instance is reused and only this fragment is
        // registered again as its listener; no second selection fragment is created.
        if (savedInstanceState != null && restoredFragment != null) {
            restoredFragment.addOnContactsChangedListener(this);
            return;
        }

        // The selection starts empty, in chat mode, with the configuration derived from the
        // current user's own contact.
        ContactsSelectionFragment contactsSelectFragment = ContactsSelectionFragment.getInstance(
                new Contact[0],
                CreateConversationPresenter.podConfigurationBasedOnCurrentUserContact(),
                BlockedParticipantHandler.Mode.CHAT);
        contactsSelectFragment.addOnContactsChangedListener(this);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.contacts_selection_frame,
                contactsSelectFragment,
                CONTACT_SELECTION_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the start item from menu_start_chat would not be inflated or prepared for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_start_chat, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item is enabled only while shouldShowStartButton accepts the selection, which means
        // at least one contact. refreshStartButtonEnabledStatus invalidates the menu so that this
        // runs again after each change.
        MenuItem menuItem = menu.findItem(R.id.menu_start_chat);
        if (menuItem != null) {
            List<Contact> contacts = getContactsSelectionFragment().getSelectedContacts();
            menuItem.setEnabled(getPresenter().shouldShowStartButton(contacts));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_start_chat) {
            List<Contact> contacts = getContactsSelectionFragment().getSelectedContacts();
            getPresenter().onStartClicked(contacts);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public IPresenterFactory<CreateConversationPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    @Override
    public void onContactAdded(List<Contact> contacts,
                               Contact contact,
                               BlockedParticipantHandler.ConversationCrossPodConfiguration configuration) {
        // The presenter refines the cross-pod configuration with the added contact, then calls
        // back setCrossPodConfiguration and refreshStartButtonEnabledStatus.
        getPresenter().onContactAdded(contacts, contact, configuration);
    }

    @Override
    public void onContactRemoved(List<Contact> contacts, Contact contact) {
        // Only the remaining list is passed, because the presenter rebuilds the configuration from
        // the current user and the contacts that are left.
        getPresenter().onContactRemoved(contacts);
    }

    @Override
    public void onStreamCreated(StreamData streamData) {
        // Hands the stream to the host, which opens the conversation and closes this screen.
        this.listener.onStreamCreated(this, streamData);
    }

    @Override
    public void onStreamCreatedError(int status) {
        // Status 452 shows the warning dialog. -777 is the code CreateStreamManager sets when the
        // server says more than two pods would be involved, and it shows the external-company
        // limit dialog. Any other status, including -100 from a failed request or key fetch, shows
        // a generic toast.
        if (status == 452) {
            DialogUtil.showAlertDialog(
                    this,
                    WARNING_DIALOG_TAG,
                    R.string.str_ib_alert_title,
                    R.string.str_ib_warning);
        } else if (status == -777) {
            DialogUtil.showAlertDialog(
                    this,
                    LIMIT_EXTERNAL_CHAT_DIALOG_TAG,
                    R.string.str_chat_max_limit_for_external_communication,
                    R.string.str_chat_you_can_only_chat_with_users_belonging_to_one_external_company_at_a_time);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_chat_sorry_we_are_not_able_create_this_chat, Toast.LENGTH_LONG);
        }
    }

    /**
     * The three dialog helpers store the contacts in the dialog, and onClick reads them back from
     * parcelables[0] when the user confirms.
     */
    public void showPendingOutgoingConnectionDialog(List<Contact> contacts) {
        DialogUtil.showPendingOutgoingConnectionDialog(this, DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST, contacts);
    }

    public void showRequestConnectionsDialog(List<Contact> contacts) {
        DialogUtil.showRequestConnectionDialog(this, DIALOG_REQUEST_CONNECTIONS, contacts);
    }

    public void showPendingIncomingConnectionDialog(List<Contact> contacts) {
        DialogUtil.showPendingIncomingConnectionDialog(this, DIALOG_PENDING_INCOMING_CONNECTION_REQUEST, contacts);
    }

    /**
     * Example: with two or more selected contacts the creating-an-MIM text is shown; with one
     * contact the creating-an-IM text is shown.
     */
    public void showProgressCreateMIMDialog(boolean forMultipleContacts) {
        DialogUtil.showProgressDialog(this,
                PROGRESS_CREATE_MIM,
                forMultipleContacts ? R.string.str_chat_creating_an_mim : R.string.str_chat_creating_an_im);
    }

    @Override
    public void dismissProgressCreateMIMDialog() {
        // Dismissed by tag through the fragment manager this fragment belongs to. The presenter
        // calls this before each verification or stream-creation outcome it reports.
        DialogUtil.dismissDialog(getFragmentManager(), PROGRESS_CREATE_MIM);
    }

    @Override
    public void onConnectionVerificationFailed() {
        ToastUtils.showToast(
                getContext(),
                R.string.str_chat_could_not_verify_user_connections,
                Toast.LENGTH_LONG);
    }

    @Override
    public void onUserRequestSuccessful(String userId) {
        // Drops from the selection every selected contact whose user id matches the user whose
        // connection request succeeded.
        List<Contact> selectedContacts = getContactsSelectionFragment().getSelectedContacts();
        Collection<Contact> contactsToBeRemoved =
                Collections2.filter(selectedContacts, Contact.userIdFilterPredicate(userId));

        removeContacts(contactsToBeRemoved);
    }

    /**
     * Removes each given contact through the child selection fragment, looking the fragment up
     * again on each pass.
     */
    public final void removeContacts(Collection<Contact> contacts) {
        for (Contact contact : contacts) {
            getContactsSelectionFragment().removeContact(contact);
        }
    }

    @Override
    public void showConnectionRequestsFailedError(int remainingFailedRequests,
                                                  boolean isAllRequetsError) {
        String errorMessage;
        // The failed count picks the text: 1 failure gives the single message, and 2 or more give
        // the many message.
        if (remainingFailedRequests == 1) {
            errorMessage = getString(R.string.str_room_connection_request_failed_single);
        } else {
            errorMessage = getString(R.string.str_room_connection_request_failed_many);
        }

        ToastUtils.showToast(getContext(), errorMessage, Toast.LENGTH_LONG);
    }

    @Override
    public void showConnectionRequestsSentDialog(int numRequests) {
        // The count is passed twice, once to choose the plural form and once as the format
        // argument; for example, 3 selects the form for three and fills in 3.
        String message = getResources().getQuantityString(R.plurals.connection_request_sent_message, numRequests, numRequests);
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] parcelables) {
        // Only positive answers act. On the request dialog, connection requests are sent for the
        // carried contacts; on either pending dialog, those contacts are removed from the
        // selection. Other tags and buttons do nothing.
        switch (tag) {
            case DIALOG_REQUEST_CONNECTIONS:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The dialog keeps its contact list as the value of the first persistent
                    // parcelable.
                    List<Contact> contacts = (List<Contact>) parcelables[0].getValue();
                    getPresenter().requestConnections(contacts);
                }
                break;
            case DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST:
            case DIALOG_PENDING_INCOMING_CONNECTION_REQUEST:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    List<Contact> contacts = (List<Contact>) parcelables[0].getValue();
                    removeContacts(contacts);
                }
        }
    }

    public final ContactsSelectionFragment getContactsSelectionFragment() {
        // Returns null until the child transaction in onViewCreated has added the fragment under
        // this tag.
        return (ContactsSelectionFragment) getChildFragmentManager().findFragmentByTag(CONTACT_SELECTION_FRAGMENT_TAG);
    }

    @Override
    public void refreshStartButtonEnabledStatus() {
        invalidateOptionsMenu(); // To re-run onPrepareOptionsMenu()
    }

    @Override
    public void setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration) {
        // Applies the configuration the presenter computed to the selection fragment.
        getContactsSelectionFragment().setCrossPodConfiguration(crossPodConfiguration);
    }
}
