/*
 * Coroutine body used by ConversationsFunction kind 0. It calls the repository's
 * fetchMissingConversation with the stored conversation id and passes the continuation on,
 * ignoring the coroutine scope argument.
 */
package com.torrotra.android.conversations;

import com.torrotra.modules.repository.ConversationRepository;

public final class FetchMissingConversationFunction
    implements kotlin.jvm.functions.Function2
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
        kotlinx.coroutines.CoroutineScope coroutinescope = (kotlinx.coroutines.CoroutineScope)first;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)second;
        int i = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        // The repository's return value goes straight back to runBlocking, which waits for the
        // fetch and yields its result.
        return conversationrepository.fetchMissingConversation(s, continuation);
    }
}
