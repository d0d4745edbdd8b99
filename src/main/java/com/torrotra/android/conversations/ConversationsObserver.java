/*
 * Adapts five different LiveData reactions into one androidx Observer, with the constructor
 * picking kind and target. Kinds 0 to 2 receive a PodEntitlement: 0 pushes the reply and bookmark
 * feature flags into the conversations fragment's swipe callback and adapter, 1 passes the
 * entitlement to MessageStatusFragment.applyEntitlement, and 2 rebuilds the MainActivity tab
 * layout. Kinds 3 and 4 receive an Event and call consume on it, forwarding the content to a
 * wrapped Observer or to a Kotlin function.
 */
package com.torrotra.android.conversations;

import androidx.lifecycle.Observer;

import com.torrotra.android.conversations.status.MessageStatusFragment;
import com.torrotra.android.main.MainActivity;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.ui.core.Event;

public final class ConversationsObserver implements Observer {
    // Selects the target type, set by the constructor used.
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            // Kind 4, and any kind not listed, hands the event to the stored handler through
            // Event.consume.
            default: {
                kotlin.jvm.functions.Function1 onEventUnhandledContent = (kotlin.jvm.functions.Function1)this.target;
                Event event = (Event)object;
                // These checks throw at once if the stored function or the event is null, before
                // consume is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onEventUnhandledContent, "$onEventUnhandledContent");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(event, "event");
                event.consume(onEventUnhandledContent);
                return;
            }
            case 3: {
                Observer observer = (Observer)this.target;
                ((Event)object).consume(t -> {
                    observer.onChanged(t);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity)this.target;
                PodEntitlement podEntitlement = (PodEntitlement)object;
                String selectedTabTag = MainActivity.EXTRA_SELECTED_TAB_TAG;
                // The entitlement value itself is not passed on, so any emission just triggers a
                // rebuild of the tabs.
                mainActivity.setupTabLayout();
                return;
            }
            case 1: {
                MessageStatusFragment messageStatusFragment = (MessageStatusFragment)this.target;
                PodEntitlement podEntitlement = (PodEntitlement)object;
                MessageStatusFragment.applyEntitlement(messageStatusFragment, (PodEntitlement)object);
                return;
            }
            case 0: 
        }
        // Kind 0 lands here. The fragment's swipeToReplyCallback and conversationAdapter must
        // already exist, and ConversationsSetupCallback creates both before it registers this
        // observer.
        ConversationsFragment conversationsFragment = (ConversationsFragment)this.target;
        PodEntitlement podEntitlement = (PodEntitlement)object;
        conversationsFragment.swipeToReplyCallback.setFeatureRepliesEnabled(podEntitlement.getHasMessageReplyEnabled());
        conversationsFragment.conversationAdapter.setFeatureBookmarksEnabled(podEntitlement.getHasMessageBookmarkEnabled());
    }

    public ConversationsObserver(kotlin.jvm.functions.Function1 onEventUnhandledContent) {
        this.kind = 4;
        this.target = onEventUnhandledContent;
    }

    public ConversationsObserver(ConversationsFragment conversationsFragment) {
        this.kind = 0;
        this.target = conversationsFragment;
    }

    public ConversationsObserver(MessageStatusFragment messageStatusFragment) {
        this.kind = 1;
        this.target = messageStatusFragment;
    }

    public ConversationsObserver(MainActivity mainActivity) {
        this.kind = 2;
        this.target = mainActivity;
    }

    public ConversationsObserver(Observer observer) {
        this.kind = 3;
        this.target = observer;
    }
}
