/*
 * Shows a token text field and a contact list where the user picks contacts. getInstance packs the
 * initial contacts, cross-pod configuration and blocked-participant mode into arguments, and
 * onCreateView reads them back to build the BlockedParticipantHandler, which the list's selection
 * delegate shares. Changes to the tokens, whether typed, completed from the list or removed, go
 * through onTokenAdded and onTokenRemoved. Those methods re-sync the list's check marks and notify
 * every registered IOnContactsChangedListener. The search subscription is created in onResume and
 * dropped in onPause, and the presenter fills the list through setAdapterItens.
 */
package com.torrotra.android.views.contacts_selection;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.contacts.ContactSelectionAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
public class ContactsSelectionFragment
        extends BaseFragment<ContactsSelectionPresenter>
        implements RecyclerViewBaseAdapter.OnItemClickListener
                , TokenCompleteTextView.TokenListener<Contact>
                , ContactSelectionAdapterDelegate.IOnContactSelectedListener
                , IContactsSelectionView {

    public static final String KEY_BLOCKED_PARTICIPANT_MODE = "blocked_participant_mode";
    private static final String KEY_POD_CONFIGURATION = "pod_configuration";
    private static final String KEY_CONTACT_ARRAY = "contacts_key";

    /**
     * a fragment instance use this to generate, the constructed fragment instance also have the params as arguments
     */
    public static ContactsSelectionFragment getInstance(
            @NonNull final Contact[] initialContacts
            , final BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration
            , final BlockedParticipantHandler.Mode blockedParticipantMode) {
        final ContactsSelectionFragment contactSelectionFragment
                = new ContactsSelectionFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelableArray(KEY_CONTACT_ARRAY, initialContacts);
        arguments.putSerializable(KEY_POD_CONFIGURATION, crossPodConfiguration);
        arguments.putSerializable(KEY_BLOCKED_PARTICIPANT_MODE, blockedParticipantMode);
        contactSelectionFragment.setArguments(arguments);
        return contactSelectionFragment;
    }

    /**
     * Stays null while paused, so onResume knows to subscribe again.
     */
    public Subscription searchSubscription;

    public ContactsCompletionView completionView;
    public BaseRecyclerViewListDelegatingAdapter<Contact> adapter;
    public ContactSelectionAdapterDelegate selectionDelegate;
    public Contact[] initialContacts;
    public BlockedParticipantHandler participantHandler;
    
    /**
     * Being a HashSet, the same listener object added twice is notified once, and listeners run in
     * no fixed order.
     */
    public Set<IOnContactsChangedListener> contactsChangedListeners = new HashSet<>();

    @Nullable
    @Override
    public IPresenterFactory<ContactsSelectionPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    public static class PresenterFactory implements IPresenterFactory<ContactsSelectionPresenter> {
        @Override
        public ContactsSelectionPresenter createPresenter() {
            return new ContactsSelectionPresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RxUtils.unsubscribeSafely(searchSubscription);
        // Without resetting to null, the null check in onResume would skip re-subscribing after
        // the first pause.
        searchSubscription = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchSubscription == null) {
            searchSubscription = SearchableDebouncer.debounceTextWatcher(completionView)
                    .subscribe(new CallbackDispatcher(this));
        }
        // Runs on every resume, but the presenter loads only while its default list is still null,
        // so later resumes change nothing.
        getPresenter().loadDefaultContacts(initialContacts);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.contact_selction_internal, container, false);
        completionView = view.findViewById(R.id.contacts_completion);

        final RecyclerView recyclerView = view.findViewById(R.id.contacts_selection_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        BlockedParticipantHandler.Mode mode = (BlockedParticipantHandler.Mode) this.getArguments().getSerializable(KEY_BLOCKED_PARTICIPANT_MODE);
        // The mode is read with getSerializable and the configuration with get; both return what
        // getInstance stored, cast back to the enum types.
        BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration = (BlockedParticipantHandler.ConversationCrossPodConfiguration) this.getArguments().get(KEY_POD_CONFIGURATION);
        // The same handler goes into selectionDelegate below, so setCrossPodConfiguration later
        // affects how the list rows are handled.
        participantHandler  = new BlockedParticipantHandler(mode);
        
        participantHandler.setCrossPodConfiguration(crossPodConfiguration);

        selectionDelegate = new ContactSelectionAdapterDelegate(participantHandler);
        adapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), selectionDelegate);

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The token listener is set before the initial tokens are queued below.
        completionView.setTokenListener(this);
        final Parcelable[] _initialContacts = getArguments()
                .getParcelableArray(KEY_CONTACT_ARRAY);
        // Copy initialContacts array
         initialContacts=  Arrays.copyOf(_initialContacts, _initialContacts.length
                ,new Contact[0].getClass());


        for(Contact c:initialContacts)
        {
            completionView.addObjectAsync(c);
        }

        completionView.requestFocus();
        return view;
    }

    @Override
    public void setAdapterItens(@NonNull final List<Contact> contacts) {
        adapter.setItems(contacts);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onTokenAdded(Contact token) {
        // The view's list at this moment already includes the new token, so the check marks are
        // rebuilt from the full selection rather than patched one token at a time.
        List<Contact> objects = completionView.getObjects(); // Fetch the real current value at the moment
        selectionDelegate.setChecked(objects);
        // A full refresh is used because any number of rows may change their checked state.
        adapter.notifyDataSetChanged();
        
        for (IOnContactsChangedListener listener : contactsChangedListeners) {
            // Each listener gets the whole current selection, the token just added and the
            // handler's current cross-pod configuration.
            listener.onContactAdded(getSelectedContacts(), token, getCrossPodConfiguration());
        }
    }

    @Override
    public void onTokenRemoved(Contact token) {
        List<Contact> objects = completionView.getObjects(); // Fetch the real current value at the moment
        selectionDelegate.setChecked(objects);
        adapter.notifyDataSetChanged();
        
        for (IOnContactsChangedListener listener : contactsChangedListeners) {
            // Unlike onContactAdded, no cross-pod configuration is passed on removal.
            listener.onContactRemoved(getSelectedContacts(), token);
        }
    }

    @Override
    public void onTokenIgnored(Contact token) {
    }

    @Override
    public void onContactSelected(final Contact c) {
        // Completing against the current query replaces the typed search text with the token.
        // Listeners hear of the new token from onTokenAdded.
        completionView.performCompletion(getPresenter().getQuery(), c);
    }

    @Override
    public void onContactDeselected(final Contact c) {
        // Listeners hear of the removed token from onTokenRemoved.
        completionView.removeObjectAsync(c);
    }

    @Override
    public void onDisabledContactSelected(final Contact c, BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfig) {
        // crossPodConfig must not be null, since a switch on a null enum throws
        // NullPointerException. Any value besides the three listed shows no toast.
        switch (crossPodConfig)
        {
            case XPOD_CONVERSATION:
            case UNDETERMINED_CONVERSATION:
                ToastUtils.showToast(getContext(), R.string.str_chat_this_user_cannot_be_added_due_to_corporate_policies, Toast.LENGTH_LONG);   
                break;
            case NON_XPOD_CONVERSATION:
                ToastUtils.showToast(getContext(),R.string.str_chat_external_users_cannot_be_added_to_internal_conversations, Toast.LENGTH_LONG);   
                break;
        }
    }

    /**
     * Valid only after onCreateView has created participantHandler.
     */
    public BlockedParticipantHandler.ConversationCrossPodConfiguration getCrossPodConfiguration() {
        return participantHandler.getCrossPodConfiguration();
    }
    
    public List<Contact> getSelectedContacts() {
        // Reflects the tokens currently in the field.
        return completionView.getObjects();
    }

    public void removeContact(Contact contact) {
        // Removal is queued on the view, and listeners are told through onTokenRemoved rather than
        // here.
        completionView.removeObjectAsync(contact);
    }

    public void setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration) {
        // Updates the shared handler only and does not refresh the list, so rows already drawn
        // keep their look until the next notifyDataSetChanged.
        participantHandler.setCrossPodConfiguration(crossPodConfiguration);
    }

    public void addOnContactsChangedListener(IOnContactsChangedListener listener) {
        contactsChangedListeners.add(listener);
    }
    
    /**
     * contacts is the full selection after the change, and contact is the single token that was
     * added or removed.
     */
    public interface IOnContactsChangedListener {
        void onContactAdded(List<Contact> contacts, Contact contact, BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfig);

        void onContactRemoved(List<Contact> contacts, Contact contact);
    }

    public void dismissSoftKeyboard() {
        // Needs an attached fragment, so that getContext is not null, and a created view for the
        // window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(completionView.getWindowToken(), 0);
    }
}
