/*
 * Provides a full-screen contact picker shown over the room form. getInstance packs the contact
 * list, the cross-pod configuration and the blocked-participant mode into the fragment's
 * arguments. onViewCreated unpacks them and builds a nested ContactsSelectionFragment in a child
 * frame. The host context must implement ICreateRoomContactsListener, which onAttach checks.
 * Clicks on the remove and done buttons go to a shared CreateRoomContactsClickListener, which
 * receives this fragment.
 */
package com.torrotra.android.rooms.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;

import java.util.Arrays;
import java.util.List;

public class CreateRoomContactsFragment extends BaseFragment
{
    /**
     * Holds the host context as its listener. It is set in onAttach and stays null before the
     * fragment is attached.
     */
    public ICreateRoomContactsListener listener;
    public static final int defaultIndex = 0;

    public interface ICreateRoomContactsListener
    {
        void onDismiss();

        void onContactsSelected(List<Contact> contacts);
    }

    public static CreateRoomContactsFragment getInstance(@NonNull List<Contact> contacts,
        BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration,
        BlockedParticipantHandler.Mode mode)
    {
        CreateRoomContactsFragment fragment = new CreateRoomContactsFragment();
        Bundle args = new Bundle();
        // Sized to the list, so for 3 contacts the array holds those 3 in list order, and an empty
        // list gives an empty picker. Each element must be Parcelable, or toArray throws
        // ArrayStoreException.
        Parcelable parcelables[] = new Parcelable[contacts.size()];
        contacts.toArray(parcelables);
        args.putParcelableArray("contacts_key", parcelables);
        // Both values are stored as Serializable, and onViewCreated reads them back under these
        // same keys.
        args.putSerializable("pod_configuration", conversationCrossPodConfiguration);
        args.putSerializable("blocked_participant_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The host must implement the interface. Otherwise the cast fails and is rethrown with
            // a message naming the context.
            listener = (ICreateRoomContactsListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(
                    context.toString() + " must implement ICreateRoomContactsListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_contact_selction, container, false);
        // Both buttons share one listener class; the second argument, 0 or 1, tells it which
        // button was pressed.
        layout.findViewById(R.id.remove_button).setOnClickListener(new CreateRoomContactsClickListener(this, 0));
        layout.findViewById(R.id.done_btn).setOnClickListener(new CreateRoomContactsClickListener(this, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Both conditions are needed. If state was saved but no picker survived, a new one is
        // still built from the arguments.
        if (savedInstanceState != null && getChildFragmentManager().findFragmentByTag("contacts_selection_fragment_tag") != null) {
            return;
        }
        BlockedParticipantHandler.Mode mode = (BlockedParticipantHandler.Mode) getArguments().getSerializable("blocked_participant_mode");
        // get() is used here instead of getSerializable(), but it returns the same stored value
        // for the cast.
        BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration = (BlockedParticipantHandler.ConversationCrossPodConfiguration) getArguments().get("pod_configuration");
        Parcelable[] parcelables = getArguments().getParcelableArray("contacts_key");
        // Converts the Parcelable[] into a typed Contact[] for the picker. It throws
        // ArrayStoreException if any element is not a Contact, and NullPointerException if the key
        // is missing.
        Contact[] tempContacts = Arrays.copyOf(parcelables, parcelables.length, Contact[].class);

        ContactsSelectionFragment contactsSelectionFragment = ContactsSelectionFragment.getInstance(
                tempContacts,  conversationCrossPodConfiguration, mode);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps a single picker in the frame. A restored picker, with its selection, is
        // kept by the return above.
        transaction.replace(R.id.contacts_selection_frame, contactsSelectionFragment,
                "contacts_selection_fragment_tag");
        transaction.commit();
    }
}
