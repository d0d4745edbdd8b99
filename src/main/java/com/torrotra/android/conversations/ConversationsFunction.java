/*
 * One-argument Kotlin function whose action is chosen by kind. Kinds 0 to 2 wrap a
 * ConversationsFragment: kind 0 blocks while the app's ConversationRepository fetches a missing
 * conversation by id, kind 1 converts a MessageAndAllDetail into the older draft type and sends
 * it, and kind 2 hands a click action to the presenter. Kind 3 wraps MainActivity and applies a
 * conversation filter type to the first tab's fragment.
 */
package com.torrotra.android.conversations;

import androidx.fragment.app.Fragment;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.repository.ConversationRepository;
import com.torrotra.modules.ui.conversations.ConversationFragment;

public final class ConversationsFunction
    implements kotlin.jvm.functions.Function1
{
    public final int kind;
    public final Object target;

    /**
     * The caller picks the kind. Any value other than 0, 1 or 2 falls into the MainActivity
     * branch, so only those three fit a fragment target.
     */
    public ConversationsFunction(ConversationsFragment conversationsfragment, int kind) {
        this.kind = kind;
        target = conversationsfragment;
    }
    
    public ConversationsFunction(MainActivity mainactivity)
    {
        kind = 3;
        target = mainactivity;
    }

    @Override
    public final Object invoke(Object value)
    {
        switch(kind)
        {
        case 0:
            ConversationsFragment conversationsfragment = (ConversationsFragment)target;
            String s = (String)value;
            int k = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
            ConversationRepository conversationrepository1 = ((BaseApp)BaseApp.getContext().getApplicationContext())
                .getDependenciesContainer().getRepositoryDependencies().getConversationRepository();
            // runBlocking makes this call synchronous: the thread waits until
            // fetchMissingConversation completes, and the result is returned as a Long.
            return (Long)JavaCoroutinesKt.runBlocking(new FetchMissingConversationFunction(conversationrepository1, s));

        case 1:
            ConversationsFragment conversationsfragment1 = (ConversationsFragment)target;
            MessageAndAllDetail oldMessageAndAllDetail = (MessageAndAllDetail)value;
            int l = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
            conversationsfragment1.sendDraft(ConversationsBridge.INSTANCE.toOldMessageDraft(oldMessageAndAllDetail));
            return null;

        case 2:
            BaseFragment conversationfragment1 = (ConversationsFragment)target;
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)value;
            int int1 = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
            ConversationsPresenter presenter = (ConversationsPresenter)conversationfragment1.getPresenter();
            presenter.handleAttachmentIconClicked(action);
            return null;

        default:
            BaseTabViewActivity mainactivity = (MainActivity)target;
            ConversationFilter.Type newTab = (ConversationFilter.Type)value;
            String tag = MainActivity.EXTRA_SELECTED_TAB_TAG;
            // Only tab 0 is checked. If that fragment is not a ConversationFragment, the filter
            // change is ignored and null is returned.
            Fragment fragment = mainactivity.mTabViewPageAdapter.getFragment(0);
            if(fragment instanceof ConversationFragment){
                ((ConversationFragment)fragment).setConversationFilterType(newTab);
            }
            return null;
        }
    }
}
