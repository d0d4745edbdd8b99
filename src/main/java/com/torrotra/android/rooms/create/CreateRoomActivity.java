/*
 * Runs the room-creation screen. On a fresh start it adds a CreateRoomFragment and passes the
 * launching intent's extras to it as arguments. It then listens both to that fragment and to the
 * contacts picker. When the form asks for contacts, a CreateRoomContactsFragment slides into the
 * same container under its own tag and the toolbar is hidden. A selection is handed back to the
 * form, found by its tag, and the picker is removed with the toolbar shown again. A created room
 * opens its conversation and closes this screen.
 */
package com.torrotra.android.rooms.create;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.Router;

import java.util.List;

public class CreateRoomActivity extends BaseActivity implements
                                                     CreateRoomFragment.ICreateRoomFragmentListener,
                                                     CreateRoomContactsFragment.ICreateRoomContactsListener
{
    public static final String EXTRA_CONTACTS = "com.torrotra.android.extra.EXTRA_CONTACTS";

    @Override
    public void onInitializedCreate(Bundle savedInstanceState)
    {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        setupToolbarWithBack(getString(R.string.str_room_create_title));
        // Only on a fresh start. After recreation the fragment manager restores the form itself,
        // and adding it again would stack a second copy under the same tag.
        if (savedInstanceState == null)
        {
            CreateRoomFragment fragment = new CreateRoomFragment();
            if (getIntent() != null)
            {
                if (getIntent().getExtras() != null)
                {
                    Bundle args = new Bundle();
                    // Every extra of the launching intent reaches the form as one of its
                    // arguments.
                    args.putAll(getIntent().getExtras());
                    fragment.setArguments(args);
                }
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // "room_create_tag" is the tag onContactsSelected looks up, so the two strings must
            // stay equal.
            fragmentTransaction.add(R.id.create_room_fragment, fragment, "room_create_tag");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDismiss()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looks up the picker by the tag showContactsList gave it, so this relies on a picker
        // having been added.
        fragmentTransaction.remove(fragmentManager.findFragmentByTag("room_contacts_tag"));
        fragmentTransaction.commit();
        showToolbar();
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots()
    {
        // Final, so no subclass can change this answer of false.
        return false;
    }

    @Override
    public void onCreatedRoom(StreamData streamData)
    {
        Router.startConversationActivity(this, streamData.stream.threadId, null);
        // finish() closes the creation screen once the conversation for the new stream's thread id
        // has been started.
        finish();
    }

    @Override
    public void showContactsList(List<Contact> contacts,
                                 BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_down);
        // add, not replace, puts the picker over the form in the same container, so the form keeps
        // its entered state while contacts are picked.
        fragmentTransaction.add(R.id.create_room_fragment,
                CreateRoomContactsFragment.getInstance(contacts,
                        conversationCrossPodConfiguration, BlockedParticipantHandler.Mode.ROOM),
                "room_contacts_tag");
        fragmentTransaction.commit();
        hideToolbar();
    }

    @Override
    public void onContactsSelected(List<Contact> contacts)
    {
        // The cast relies on the form still being registered under "room_create_tag". If it is not
        // found, fragment is null and the next line throws.
        CreateRoomFragment fragment = (CreateRoomFragment) getSupportFragmentManager().findFragmentByTag("room_create_tag");
        fragment.setSelectedContacts(contacts);
        // Removing the picker only after the selection has been handed over keeps the form able to
        // receive it.
        onDismiss();
    }
}
