/*
 * Callback that serves as both an Rx action and a view proxy method, with behaviour chosen by
 * constructor through kind. call handles list results: kind 1 feeds a NotificationsPresenter, kind
 * 2 a post messages fragment, and kind 5 a signal messages fragment. invoke applies stored values
 * to a view: kind 0 enables conversation controls, kind 3 shows an external room confirmation, and
 * kind 4 shows a room creation error.
 */
package com.torrotra.android.conversations;

import android.view.View;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.notifications.NotificationsPresenter;
import com.torrotra.android.posts.BasePostMessagesFragment;
import com.torrotra.android.rooms.create.ICreateRoomView;
import com.torrotra.android.signals.SignalMessagesFragment;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

import java.util.List;
import java.util.Map;

public final class ConversationsViewCallback
    implements IBaseView.Proxy.Method, rx.functions.Action1
{
    public final int kind;
    /**
     * Holds the object that the kind expects (a presenter, a fragment, a DisabledInputReason, an
     * error string or a map), and each branch casts it back.
     */
    public final Object target;
    /**
     * Its meaning depends on kind. For kind 1 it is inverted into channelMessagesLoading. For
     * kinds 2 and 5 it is passed to the empty view template.
     */
    public final boolean flag;

    public ConversationsViewCallback(NotificationsPresenter notificationspresenter, boolean flag)
    {
        kind = 1;
        target = notificationspresenter;
        this.flag = flag;
    }

    public ConversationsViewCallback(BasePostMessagesFragment basepostmessagesfragment, boolean flag)
    {
        kind = 2;
        target = basepostmessagesfragment;
        this.flag = flag;
    }

    public ConversationsViewCallback(SignalMessagesFragment fragment, boolean flag)
    {
        kind = 5;
        target = fragment;
        this.flag = flag;
    }

    public ConversationsViewCallback(DisabledInputReason disabledinputreason, boolean flag)
    {
        kind = 0;
        target = disabledinputreason;
        this.flag = flag;
    }

    public ConversationsViewCallback(String s, boolean flag)
    {
        kind = 4;
        target = s;
        this.flag = flag;
    }

    public ConversationsViewCallback(boolean flag, Map map)
    {
        kind = 3;
        this.flag = flag;
        target = map;
    }

    @Override
    public void call(Object value)
    {
        switch (kind) {
        case 1:
            NotificationsPresenter notificationspresenter = (NotificationsPresenter)target;
            boolean flag1 = this.flag;
            notificationspresenter.messages = (List)value;
            // A flag of true marks channel loading as finished before the combined list is redrawn
            // from the new messages.
            notificationspresenter.channelMessagesLoading = !flag1;
            notificationspresenter.displayCombinedList();
            return;

        case 2:
            BasePostMessagesFragment basepostmessagesfragment = (BasePostMessagesFragment)target;
            boolean flag2 = this.flag;
            List list1 = (List)value;
            // The scroll listener's loading state is cleared whether or not the page is empty.
            basepostmessagesfragment.infiniteScrollListener.onLoadingFinished();
            basepostmessagesfragment.adapter.setItems(list1);
            // Without a view, only the adapter is updated. Visibility is adjusted only while the
            // fragment has a view.
            if(basepostmessagesfragment.getView() != null)
                if(basepostmessagesfragment.adapter.getItemCount() != 0)
                {
                    basepostmessagesfragment.emptyCollectionView.hide();
                    // The list and the empty view are never shown together.
                    basepostmessagesfragment.recyclerView.setVisibility(View.VISIBLE);
                } else
                {
                    basepostmessagesfragment.emptyCollectionView.setTemplate(basepostmessagesfragment.getEmptyCollectionTemplate(), flag2);
                    basepostmessagesfragment.recyclerView.setVisibility(View.GONE);
                }
            return;

        // Kind 5 reaches this branch, which mirrors kind 2 but always uses the empty signals
        // template.
        default:
            SignalMessagesFragment fragment = (SignalMessagesFragment)target;
            boolean flag = this.flag;
            List list = (List)value;
            fragment.infiniteScrollListener.onLoadingFinished();
            fragment.adapter.setItems(list);
            if(fragment.getView() != null)
                if(fragment.adapter.getItemCount() != 0)
                {
                    fragment.emptyCollectionView.hide();
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                } else
                {
                    fragment.emptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_SIGNALS, flag);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
            return;
        }
    }

    /**
     * Called with the view as its argument. The stored target and flag are applied to that view.
     */
    @Override
    public void invoke(Object value)
    {
        switch (kind) {
        case 0:
            DisabledInputReason disabledinputreason = (DisabledInputReason)target;
            boolean flag3 = this.flag;
            ((IConversationsView)value).enableConversationControls(disabledinputreason, flag3);
            return;

        case 3:
            boolean flag8 = this.flag;
            Map map = (Map)target;
            ((ICreateRoomView)value).showExternalRoomConfirmationDialog(flag8, map);
            return;

        // Kind 4 reaches this branch, which passes the error text and the flag to the create room
        // view.
        default:
            String s = (String)target;
            boolean flag6 = this.flag;
            ((ICreateRoomView)value).showCreateRoomError(s, flag6);
            return;
        }
    }
}
