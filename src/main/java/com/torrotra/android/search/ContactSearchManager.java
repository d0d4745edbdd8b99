/*
 * Runs people searches on the shared DataServer and turns the responses into contact lists. Every
 * search first cancels server requests tagged "SEARCH_PEOPLE_REQUEST_TAG" through
 * cancelPendingSearches. It then builds a SearchPeopleRequest that carries the query and the
 * include-self flag as additional properties. parseContacts later reads these back from the
 * response's request. Callers either get an Observable mapped through parseContacts, or use a void
 * overload whose outcome is reported through onSearchFinished on allListeners().
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.SearchPeopleRequest;
import com.torrotra.android.core.api.request.SearchRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
public class ContactSearchManager extends NonObservingBaseManager<ContactSearchManager.IContactSearchListener>
{

    public ContactSearchManager()
    {
        super(IContactSearchListener.class);
    }

    /**
     * Cancels running people searches and returns the data server for a new one.
     */
    @NonNull
    public static DataServer cancelPendingSearches()
    {
        DataServer server = DataServer.instance();
        server.cancelServerRequests("SEARCH_PEOPLE_REQUEST_TAG");
        return server;
    }

    /**
     * Stores the pattern under "QUERY" so listeners learn which query a response answers, and
     * stores "INCLUDE_SELF" for parseContacts. parseContacts needs that property, so requests it
     * parses must come from here.
     */
    @NonNull
    public static SearchRequest createSearchRequest(@NonNull final String pattern, final boolean includeSelf, final boolean taskpart)
    {
        SearchPeopleRequest request = new SearchPeopleRequest(pattern, taskpart);
        request.addAdditionalProperty("QUERY", pattern);
        request.addAdditionalProperty("INCLUDE_SELF", includeSelf);
        return request;
    }

    /**
     * Extracts the found people from a search response, leaving out the current user unless the
     * request asked to include them.
     */
    @NonNull
    public static List<Contact> parseContacts(@NonNull final DataResponse response)
    {
        // An error response gives an empty, modifiable list rather than an exception.
        if (response.isError())
        {
            return new ArrayList<>();
        }

        boolean includeSelf = (Boolean) response.getRequest().getAdditionalProperty("INCLUDE_SELF");
        List<Contact> contacts = (List<Contact>) response.get("people");
        if (includeSelf)
        {
            // With includeSelf set, the response's own list is returned, not a copy.
            return contacts;
        }

        // Each contact's user id is compared with the current user id turned into a String. For
        // example, with id 42, contacts "42" and "7" leave only "7". The filtered view is copied
        // into a new ArrayList.
        return new ArrayList<>(Collections2.filter(contacts,
            contact -> !String.valueOf(DataServer.instance().getUserId()).equals(contact.getUserId())));
    }

    @NonNull
    public static Observable<List<? extends IGenericItem>> peopleSearchObservable(@NonNull final String pattern, final boolean includeSelf)
    {
        // Same request as the void searches with taskpart set to true, but the caller receives the
        // parsed list instead of the listeners.
        return cancelPendingSearches().execute(createSearchRequest(pattern, includeSelf, true)).map(ContactSearchManager::parseContacts);
    }

    public void peopleSearch(@NonNull final String pattern, final boolean includeSelf)
    {
        peopleSearch(pattern, includeSelf, null);
    }

    public void peopleSearchV2(@NonNull final String pattern, final boolean includeSelf, final boolean taskpart)
    {
        peopleSearchV2(pattern, includeSelf, taskpart, null);
    }

    public void peopleSearch(@NonNull final String pattern, final boolean includeSelf, @Nullable final ExecutionTrace executionTrace)
    {
        // Every search without a taskpart argument uses taskpart true.
        peopleSearchV2(pattern, includeSelf, true, executionTrace);
    }

    public void peopleSearchV2(@NonNull final String pattern, final boolean includeSelf, final boolean taskpart, @Nullable final ExecutionTrace executionTrace)
    {
        // On success, listeners get the "QUERY" property read back from the request. On failure,
        // they get the pattern and an empty list. Either way the trace is passed on, so listeners
        // hear once per search that completes or fails.
        cancelPendingSearches().execute(createSearchRequest(pattern, includeSelf, taskpart)).subscribe(response ->
            allListeners().onSearchFinished((String) response.getRequest().getAdditionalProperty("QUERY"),
                parseContacts(response), executionTrace),
            throwable -> allListeners().onSearchFinished(pattern, new ArrayList<>(), executionTrace));
    }

    public Observable<List<Contact>> peopleSearchV2(@NonNull final String pattern, final boolean includeSelf, final boolean taskpart, final int limit)
    {
        DataServer server = cancelPendingSearches();
        DataRequest request = createSearchRequest(pattern, includeSelf, taskpart);
        // "maxrow" is added after createSearchRequest, so only this variant limits the number of
        // rows. It notifies no listeners.
        request.addAdditionalProperty("maxrow", limit);
        return server.execute(request).map(ContactSearchManager::parseContacts);
    }

    public interface IContactSearchListener
    {
        void onSearchFinished(@NonNull String query, @NonNull List<Contact> results, @Nullable ExecutionTrace executionTrace);
    }
}
