/*
 * Forwards a loaded message list and its from-cache flag to one of five view types, chosen by an
 * integer kind. The notifier is handed a view object, casts it to the type its kind selects and
 * calls that view's loaded-messages callback. The caller must pair the kind with a matching view,
 * or the cast fails.
 */
package com.torrotra.android.bookmarks;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.IConversationsView;
import com.torrotra.android.notifications.NotificationsView;
import com.torrotra.android.posts.BasePostMessagesView;
import com.torrotra.android.signals.SignalMessagesView;

import java.util.List;

public final class ViewLoadedNotifier implements IBaseView.Proxy.Method {
    public final int kind;
    public final List items;
    public final boolean fromCache;

    @Override
    public final void invoke(Object obj) {
        // Kinds 0 to 3 pick bookmarks, conversations, notifications and post views in that order;
        // any other value, such as 4 or -1, goes to the signal messages view.
        switch (this.kind) {
            case 0:
                ((IBookmarksView) obj).onFetchBookmarksCompleted(this.items, this.fromCache);
                return;
            case 1:
                ((IConversationsView) obj).showMessages(this.items, this.fromCache);
                return;
            case 2:
                ((NotificationsView) obj).onChannelMessagesLoaded(this.items, this.fromCache);
                return;
            case 3:
                ((BasePostMessagesView) obj).onChannelMessagesLoaded(this.items, this.fromCache);
                return;
            default:
                ((SignalMessagesView) obj).onChannelMessagesLoaded(this.items, this.fromCache);
                return;
        }
    }

    public ViewLoadedNotifier(List list, boolean fromCache, int kind) {
        this.kind = kind;
        // Every branch stores the list and flag unchanged, so kind only matters later in invoke.
        switch (kind) {
            case 1:
                this.items = list;
                this.fromCache = fromCache;
                return;
            case 2:
                this.items = list;
                this.fromCache = fromCache;
                return;
            case 3:
                this.items = list;
                this.fromCache = fromCache;
                return;
            default:
                this.items = list;
                this.fromCache = fromCache;
                return;
        }
    }
}
