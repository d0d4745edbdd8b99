package com.torrotra.android.main.conversationfilter;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.torrotra.android.R;
import com.torrotra.android.main.ConversationTopContainerView;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterMenuItemView;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterState;

/**
 * Brings the main screen's filter UI in line with a ConversationFilterState.
 */
public final class ConversationFilterStateUtils {

    public static boolean isDefaultConversationFilterType(@NonNull ConversationFilterState state) {
        return state.getConversationFilterType() == ConversationFilter.Type.ALL;
    }

    /**
     * Shows the filter chips while the filter is open, with the up arrow that closes them, and
     * marks the filter menu item while the filter is open or narrows the list.
     */
    public static void updateConversationFilterUI(@NonNull Context context,
                                                  @Nullable ActionBar actionBar,
                                                  @Nullable Menu menu,
                                                  @Nullable ConversationTopContainerView container,
                                                  @NonNull ConversationFilterState state) {
        final boolean open = state.isConversationFilterOpen();
        if (container != null) {
            container.setConversationFilterType(state.getConversationFilterType());
            container.setConversationFilterVisible(open);
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(open);
        }
        final MenuItem item = menu != null ? menu.findItem(R.id.menu_filter_conversation) : null;
        if (item != null && item.getActionView() instanceof ConversationFilterMenuItemView) {
            ((ConversationFilterMenuItemView) item.getActionView()).setChecked(open || !isDefaultConversationFilterType(state));
        }
    }

    private ConversationFilterStateUtils() {
    }
}
