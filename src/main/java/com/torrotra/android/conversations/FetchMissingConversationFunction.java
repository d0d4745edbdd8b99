package com.torrotra.android.conversations;

import com.torrotra.modules.repository.ConversationRepository;

/**
 * Coroutine body run by runBlocking in ConversationsFunction kind 0. Its result becomes the Long
 * returned there.
 */
public final class FetchMissingConversationFunction
    implements g8.p_2
{
    public final ConversationRepository repository;
    public final String conversationId;

    public FetchMissingConversationFunction(ConversationRepository conversationRepository, String s)
    {
        repository = conversationRepository;
        conversationId = s;
    }

    @Override
    public final Object invoke(Object first, Object second)
    {
        ConversationRepository conversationrepository = repository;
        String s = conversationId;
        q8.a0_2 coroutinescope = (q8.a0_2)first;
        a8.c_2 continuation = (a8.c_2)second;
        int i = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        // The continuation goes straight to the repository, so suspension and the result come from
        // fetchMissingConversation.
        return conversationrepository.fetchMissingConversation(s, continuation);
    }
}
