/*
 * Shows people-search results and, when a contact is tapped, opens either that person's profile or
 * a conversation through ContactSearchPresenter. Queries arrive through submitQuery, either from
 * GlobalSearchActivity on resume or when a tab is selected. The fragment stores each query in
 * currentQuery and hands it, with an optional performance trace, to the presenter. The presenter
 * answers through onSearchFinished, and results are shown only if they belong to the latest query.
 * pendingContacts holds contacts whose connection lookup is still running, and it is emptied once
 * a profile or conversation is shown.
 */
package com.torrotra.android.search;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.contacts.ContactsAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ContactSearchFragment extends ContactListFragment<ContactSearchPresenter> implements IContactSearchView, ISearchable
{
	/**
	 * The latest query passed to submitQuery. While it is null, onSearchFinished ignores every
	 * result.
	 */
	@Nullable
    public String currentQuery;

    /**
     * Contacts whose connection lookup is in progress, so a repeated tap on the same contact
     * starts no second lookup. It is cleared as a whole, not per contact, when a profile or
     * conversation opens.
     */
    @NonNull
    public final Set<Contact> pendingContacts = new HashSet<>();

    @NonNull
    @Override
    public ContactsAdapterDelegate getAdapterDelegate()
    {
        return new ContactsAdapterDelegate();
    }

    @Nullable
    @Override
    public IPresenterFactory<ContactSearchPresenter> createPresenterFactory()
    {
        return new PresenterFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps currentQuery and pendingContacts across activity
        // recreation.
        setRetainInstance(true);
    }

    public static class PresenterFactory implements IPresenterFactory<ContactSearchPresenter>
    {
        @Override
        public ContactSearchPresenter createPresenter()
        {
            return new ContactSearchPresenter();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        refreshToolBar();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Outside GlobalSearchActivity no query is pushed here. Inside it, the search text is
        // submitted again on every resume, so the list follows the text even if it changed
        // meanwhile.
        if (getActivity() instanceof GlobalSearchActivity)
        {
            submitQuery(((GlobalSearchActivity) getActivity()).getSearchQuery());
        }
    }

    @Override
    public void contactSelected(int position)
    {
        Contact contact = getContact(position);

        // The contains check makes a second tap on a contact whose lookup is still running do
        // nothing.
        if ( (null != contact) && !pendingContacts.contains(contact))
        {
            pendingContacts.add(contact);

            // must obtain the RequestedConnectionsType for this contact before we can safely proceed
            getPresenter().getUserConnections(contact);
        }
    }

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> results, @Nullable ExecutionTrace executionTrace)
    {
        // Results for a query that is no longer current are dropped and their trace is left
        // running. For example, typing "an" then "ann" sets currentQuery to "ann", so a late reply
        // for "an" is discarded.
        if (currentQuery != null && currentQuery.equals(query))
        {
            mContactsAdapter.setItems(results);
            if (executionTrace != null)
            {
                executionTrace.stop();
            }
        }
    }

    @Override
    public void showProfile(@NonNull Contact contact)
    {
        super.showProfile( contact);

        pendingContacts.clear();
    }

    @Override
    public void showConversation(@NonNull StreamData streamData)
    {
        // Without a context no conversation is started, but the pending contacts are still cleared
        // below.
        Context context = getContext();
        if (context != null)
        {
            Router.startConversationActivity(context, streamData.stream.threadId, null);
        }

        pendingContacts.clear();
    }

    @Override
    public void submitQuery(@NonNull String query)
    {
        // A trace is started only for a non-empty query. An empty query passes null, and the
        // presenter then reports an empty list without calling the server.
        @Nullable
        ExecutionTrace executionTrace = (StringUtils.isNotEmpty(query)) ? SymphonyExecutionTraceManager.startTraceSearchPeople(getDependenciesContainer().getRemoteDataManager().getPodName(),
            getDependenciesContainer().getDataServer().getUserId()) : null;

        currentQuery = query;
        getPresenter().submitQuery(currentQuery, executionTrace);
    }
}
