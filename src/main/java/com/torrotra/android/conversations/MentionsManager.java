/*
 * Runs people searches for mention suggestions. search forwards long enough queries to a
 * ContactSearchManager that this class creates and listens to, and each finished search is relayed
 * to every registered mentions listener.
 */
package com.torrotra.android.conversations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MentionsManager extends NonObservingBaseManager<MentionsManager.IMentionsManagerListener>
    implements ContactSearchManager.IContactSearchListener {

    /**
     * A query must be longer than this, so with 1 the query "ab" is searched and "a" is not.
     */
    public static final int QUERY_LENGTH_THRESHOLD = 1;

    public ContactSearchManager contactSearchManager;

    public MentionsManager() {
        super(MentionsManager.IMentionsManagerListener.class);

        // Subscribed in the constructor, so the results of any search call come back through
        // onSearchFinished.
        contactSearchManager = new ContactSearchManager();
        contactSearchManager.addListener(this);
    }

    public void search(@Nullable String query) {
        // Null, empty and one-character queries are dropped, and listeners get no callback for
        // them.
        if (StringUtils.isNotEmpty(query) && query.length() > QUERY_LENGTH_THRESHOLD) {
            contactSearchManager.peopleSearch(query, true);
        }
    }

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> userList, @Nullable ExecutionTrace trace) {
        // The third argument is the literal false, since these results come from the people
        // search.
        allListeners().onMentionsSearchFinished(query, userList, false);
    }

    /**
     * Listener interface used to handle events triggered by the MentionsManager.
     */
    public interface IMentionsManagerListener {

        /**
         * Notifies when search is finished.
         *
         * @param query target query
         * @param matchContacts list of mentions contact matched
         */
        void onMentionsSearchFinished(@Nullable String query, @NonNull List<Contact> matchContacts, boolean isProntoResult);
    }
}
