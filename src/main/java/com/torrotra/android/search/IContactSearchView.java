package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;

/**
 * View for a list of search results, filtered (patterns) in realtime, where user can open a conversation or a profile for any of the contacts
 */
public interface IContactSearchView extends IBaseView
{
    /**
     * When search query return a list of Contact
     * @param pattern The pattern match for search query
     * @param results The search result list from search query
     * @param executionTrace execution trace object that gets stopped by UI once the list is drawn,
     */
    void onSearchFinished(@NonNull String pattern, @NonNull List<Contact> results, @Nullable ExecutionTrace executionTrace);

    /**
     * Show the profile of a specific user
     * @param contact contact identifying the user to show the profile
     */
    void showProfile(@NonNull Contact contact);


    /**
     * Open the conversation of the given stream
     * @param streamData the stream to open
     */
    void showConversation(@NonNull StreamData streamData);

    /**
     * Forwards each view call unchanged through invoke. The same argument instances are passed on,
     * with no copying.
     */
    final class Proxy extends IBaseView.Proxy<IContactSearchView> implements IContactSearchView
    {
        @Override
        public void onSearchFinished(@NonNull String pattern, @NonNull List<Contact> results, @Nullable ExecutionTrace executionTrace)
        {
            // The results list reaching the view is the same instance the caller passed.
            invoke(view -> view.onSearchFinished(pattern, results, executionTrace));
        }

        @Override
        public void showProfile(@NonNull Contact contact)
        {
            invoke(view -> view.showProfile(contact));
        }

        @Override
        public void showConversation(@NonNull StreamData streamData)
        {
            invoke(view -> view.showConversation(streamData));
        }

        @NonNull
        @Override
        public IContactSearchView returnThis()
        {
            // Returns the proxy itself as the view.
            return this;
        }
    }
}
