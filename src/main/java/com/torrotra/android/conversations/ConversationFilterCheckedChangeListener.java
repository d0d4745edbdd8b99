package com.torrotra.android.conversations;

import androidx.fragment.app.Fragment;

import com.torrotra.android.main.MainActivity;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.ui.conversations.ConversationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a filter chosen on the main screen's chips to the chats tab. The fragment reports the
 * change back through MainActivity.onConversationFilterTypeChange.
 */
public final class ConversationFilterCheckedChangeListener implements Function1<ConversationFilter.Type, Unit> {

    public final MainActivity activity;

    public ConversationFilterCheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ConversationFilter.Type type) {
        // The chats tab is always the first page; before it exists the choice is dropped.
        final Fragment fragment = activity.mTabViewPageAdapter.getFragment(0);
        if (fragment instanceof ConversationFragment) {
            ((ConversationFragment) fragment).setConversationFilterType(type);
        }
        return Unit.INSTANCE;
    }
}
