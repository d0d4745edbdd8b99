/*
 * Two-argument Kotlin function whose behaviour is set by the constructor that built it and
 * recorded in kind. Kind 0 wraps a ConversationsFragment and passes two strings to its presenter's
 * saveTypedMessage. Kind 1 wraps a DataServer and acts as a coroutine body that calls its
 * privateKeyUseCase.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.core.api.DataServer;

public final class ConversationsBiFunction
    implements kotlin.jvm.functions.Function2
{
    public final int kind;
    public final Object target;

    public ConversationsBiFunction(ConversationsFragment conversationsfragment)
    {
        kind = 0;
        target = conversationsfragment;
    }
    
    public ConversationsBiFunction(DataServer dataserver)
    {
        kind = 1;
        target = dataserver;
    }

    @Override
    public final Object invoke(Object first, Object second)
    {
        switch(kind)
        {
        case 0:
            BaseFragment conversationfragment = (ConversationsFragment)target;
            String s = (String)first;
            String s1 = (String)second;
            int i = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
            ConversationsPresenter presenter = (ConversationsPresenter)conversationfragment.getPresenter();
            presenter.saveTypedMessage(s, s1);
            return null;

        // Any kind other than 0 lands here. Only the continuation is passed on, and whatever the
        // use case returns goes straight back to the coroutine machinery.
        default:
            DataServer dataserver = (DataServer)target;
            kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)first;
            kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)second;
            return dataserver.privateKeyUseCase.invoke(continuation);
        }
    }
}
