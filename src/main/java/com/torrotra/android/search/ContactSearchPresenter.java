/*
 * Links the contact search view to three managers: ContactSearchManager for searches,
 * ConnectionsManager for connection lookups and CreateStreamManager for creating streams. takeView
 * registers this presenter as a listener on all three and dropView removes it. When a contact is
 * selected, getUserConnections records it in contactsById and asks for its connections.
 * onReceivedConnections then either creates a stream with that contact or shows the profile. A
 * created stream leads to showConversation, and a failed one falls back to showProfile, which
 * empties the fragment's pending set.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversations.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A presenter class for ContactSearchFragment
 */
public class ContactSearchPresenter extends BasePresenter<IContactSearchView> implements
    ContactSearchManager.IContactSearchListener, ConnectionsManager.IConnectionsManagerListener,
    CreateStreamManager.ICreateStreamManagerListener
{
	/**
	 * Maps user ids of selected contacts to their Contact, because connection and stream callbacks
	 * carry only ids. Entries are only added and overwritten, never removed.
	 */
	@NonNull
	public final Map<String, Contact> contactsById = new HashMap<>();

    @NonNull
    public final ContactSearchManager searchManager = new ContactSearchManager();

    @NonNull
    public final ConnectionsManager connectionsManager = new ConnectionsManager();

    @NonNull
    public final CreateStreamManager createStreamManager = new CreateStreamManager();

    public ContactSearchPresenter()
    {
        super(new IContactSearchView.Proxy());
    }

    public void submitQuery(@NonNull final String pattern, @Nullable final ExecutionTrace executionTrace)
    {
        // For an empty pattern no server call is made. Instead, empty results are reported for
        // query "", which also matches a fragment whose currentQuery is "" and so clears its list.
        // Searches here always include the current user.
        if (StringUtils.isNotEmpty(pattern) && (searchManager != null))
            searchManager.peopleSearch(pattern, true, executionTrace);
        else
            onSearchFinished("", Collections.emptyList(), null);
    }

    @Override
    public void takeView(@NonNull IContactSearchView view)
    {
        // The view is attached before the listeners are added.
        super.takeView(view);

        searchManager.addListener(this);

        connectionsManager.addListener(this);

        createStreamManager.addListener(this);
    }

    @Override
    public void dropView()
    {
        // The listeners are removed in the reverse order of takeView.
        super.dropView();

        createStreamManager.removeListener(this);

        connectionsManager.removeListener(this);

        searchManager.removeListener(this);
    }

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> results, @Nullable ExecutionTrace executionTrace)
    {
		IContactSearchView contactSearchView = getView();

        // The view gets a fresh copy, not the list passed in, which with includeSelf true may be
        // the response's own list.
        contactSearchView.onSearchFinished(query, new ArrayList<>(results), executionTrace);
    }

    @Override
    public void onRequestConnectionUpdated()
    {
    }

    @Override
    public void onRequestConnectionUpdateFailed()
    {
    }

    @Override
    public void onRequestConnectSent(@NonNull String userId, boolean error)
    {
    }

    @Override
    public void onConnectionsVerified(@NonNull List<Contact> validConnections, @NonNull List<Contact> validNonSymphonyConnections, @NonNull List<Contact> invalidConnections, @NonNull List<Contact> failedConnections)
    {
    }

    @Override
    public void onConnectionVerificationFailed()
    {
    }

    @Override
    public void onConnectionsRequestFailed()
    {
    }

    public void getUserConnections(@NonNull Contact contact)
    {
		String uId =contact.getUserId();
		// The contact is stored before the lookup starts so that onReceivedConnections can find it
		// by id.
		contactsById.put(uId,contact);

        connectionsManager.getUserConnections( uId , false );
    }
	
	@Override
	public void onReceivedConnections(@Nullable String userId, List<RequestedConnection> requestedConnections, boolean isFromCache)
	{
		// Callbacks for ids not selected here are ignored.
		Contact contact = contactsById.get(userId);
		if(null==contact)return;
		
		RequestedConnection.Type type;
		// When connection records exist, only the first one's type decides.
		if(CollectionUtils.isNotEmpty(requestedConnections))
		{
			type = requestedConnections.get(0).getConnectionType();
		}
		else
		{
			// Without records, the contact counts as connected only when the pod is not public and
			// the contact is not cross-pod. For example, a cross-pod contact becomes Invalid and
			// its profile is shown.
			boolean connected = !DataServer.instance().isPublicPod() && !contact.getCrossPod();
			type = connected ? RequestedConnection.Type.Accepted : RequestedConnection.Type.Invalid;
		}
		if (type == RequestedConnection.Type.Accepted)
		{
			// Accepted connections lead to a stream with just this contact. Its result arrives in
			// onStreamCreated or onStreamCreatedError.
			createStreamManager.createMIM(Collections.singletonList(contact));
		}
		else
		{
			getView().showProfile( contact );
		}
	}

    @Override
    public void onStreamCreatedError(@NonNull List<String> userIds, int errorCode)
    {
		// The first id is used because createMIM was given a single contact. The profile is shown
		// as a fallback when creating the stream fails.
		Contact contact = contactsById.get(userIds.get(0));
		if(null==contact)return;
		getView().showProfile( contact );
    }

    @Override
    public void onStreamCreated(@NonNull StreamData streamData)
    {
        getView().showConversation(streamData);
    }
}
