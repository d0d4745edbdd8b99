/*
 * Collects many small stateless functions in one class. Each shared constant is fixed by a kind
 * code and is used through one of four interfaces. As an rx Func1, kind 0 turns a stream response
 * into its first StreamData after storing all returned streams. Every other kind runs a people
 * search and a room search for a query string and zips the two result lists through listMerger. As
 * a Func2, any instance joins two lists. As a Proxy.Function, any instance asks a conversations
 * view whether it is at the bottom. As a Proxy.Method, an instance calls the single view action
 * that matches its kind.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.search.RoomSearchManager;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import functional.Func2;

public final class ConversationViewActions implements Func1, Func2, IBaseView.Proxy.Method, IBaseView.Proxy.Function {
    /**
     * The kind passed here matters only for call() and invoke(); both apply methods ignore it, so
     * any constant works for those.
     */
    public final static ConversationViewActions streamFromResponse = new ConversationViewActions(0);
    public final static ConversationViewActions atBottomQuery = new ConversationViewActions(1);
    public final static ConversationViewActions listMerger = new ConversationViewActions(2);
    public final static ConversationViewActions forwardMessageAction = new ConversationViewActions(3);
    public final static ConversationViewActions meetingDeepLinkStartJoinAction = new ConversationViewActions(4);
    public final static ConversationViewActions ibWarningAction = new ConversationViewActions(5);
    public final static ConversationViewActions messageCopiedAction = new ConversationViewActions(6);
    public final static ConversationViewActions xPodWarningAction = new ConversationViewActions(7);
    public final static ConversationViewActions copyUrlNotAllowedAction = new ConversationViewActions(8);
    public final static ConversationViewActions invalidateOptionsMenuAction = new ConversationViewActions(9);
    public final static ConversationViewActions clearConversationToolbarAction = new ConversationViewActions(10);
    public final static ConversationViewActions meetingDeepLinkNotAllowedAction = new ConversationViewActions(11);
    public final static ConversationViewActions hideMessageOptionsMenuAction = new ConversationViewActions(12);
    public final static ConversationViewActions openUrlAndAttachmentNotAllowedAction = new ConversationViewActions(13);
    public final static ConversationViewActions hideProfanityErrorAction = new ConversationViewActions(14);
    public final static ConversationViewActions closeConversationAction = new ConversationViewActions(15);
    public final static ConversationViewActions emojiBanViolationDialogAction = new ConversationViewActions(16);
    public final static ConversationViewActions forwardNotAllowedAction = new ConversationViewActions(17);
    public final static ConversationViewActions fallbackXPodWarningAction = new ConversationViewActions(18);
    /**
     * Selects the branch in call() and invoke(). Codes that no case in invoke() lists fall to its
     * default.
     */
    public final int kind;

    @Override
    public final Object apply(Object first, Object second) {
        // Both arguments must be lists. The result is a new list with the first list's items
        // followed by the second's, duplicates kept, so [a, b] and [c] give [a, b, c].
        List firstList = (List) first;
        List secondList = (List) second;
        ArrayList merged = new ArrayList<>();
        merged.addAll(firstList);
        merged.addAll(secondList);
        return merged;
    }

    @Override
    public Object call(Object obj) {
        Object ret = null;
        switch (kind) {
            case 0:
                DataResponse response = (DataResponse) obj;
                // Reads the response's "streams" entry as a list of StreamData.
                List streams = (List) response.get("streams");
                StreamData streamData = null;
                // A missing or empty list yields a null result and stores nothing. Otherwise every
                // returned stream is inserted into DataServer before the first one is returned.
                if (CollectionUtils.isNotEmpty(streams)) {
                    DataServer.instance().insertStreams(streams);
                    streamData = (StreamData) streams.get(0);
                }
                ret = streamData;
                break;
            default:
                // Reached by every instance except streamFromResponse. The value must be the query
                // string.
                String query = (String) obj;
                // zip pairs the two searches' emissions and emits one merged list (people first,
                // then rooms) for each pair, only after both searches have emitted.
                ret = rx.Observable.zip(ContactSearchManager.peopleSearchObservable(query, false),
                        RoomSearchManager.searchObservable(query, true), (rx.functions.Func2) listMerger::apply);
        }
        return ret;
    }

    public ConversationViewActions(int i) {
        kind = i;
    }


    @Override
    public Object apply(Object obj) {
        IConversationsView view = (IConversationsView) obj;
        // Returns the view's answer whatever this instance's kind is.
        return view.isAtBottom();
    }

    @Override
    public void invoke(Object value) {
        switch (kind) {
            case 3:
                IConversationsView forwardView = (IConversationsView) value;
                forwardView.forwardMessage();
                break;
            case 4:
                IConversationsView meetingStartJoinView = (IConversationsView) value;
                meetingStartJoinView.showMeetingDeepLinkStartJoin();
                break;
            case 5:
                IConversationsView ibWarningView = (IConversationsView) value;
                ibWarningView.showIBWarning();
                break;
            case 6:
                IConversationsView copiedView = (IConversationsView) value;
                copiedView.showMessageCopied();
                break;
            // The default covers kind 7 and also fallbackXPodWarningAction's kind 18, which has no
            // case of its own, so both show the same XPod warning. Codes 0 to 2 land here as well.
            default:
                IConversationsView xPodView = (IConversationsView) value;
                xPodView.showXPodWarning();
                break;
            case 8:
                IConversationsView copyUrlView = (IConversationsView) value;
                copyUrlView.showCopyUrlNotAllowed();
                break;
            case 9:
                IConversationsView menuView = (IConversationsView) value;
                menuView.invalidateOptionsMenu();
                break;
            case 10:
                IConversationsView toolbarView = (IConversationsView) value;
                toolbarView.clearConversationToolbar();
                break;
            case 11:
                IConversationsView meetingNotAllowedView = (IConversationsView) value;
                meetingNotAllowedView.showMeetingDeepLinkNotAllowed();
                break;
            case 12:
                IConversationsView optionsMenuView = (IConversationsView) value;
                optionsMenuView.hideMessageOptionsMenu();
                break;
            case 13:
                IConversationsView openUrlView = (IConversationsView) value;
                openUrlView.showOpenUrlAndAttachmentNotAllowed();
                break;
            case 14:
                IConversationsView profanityView = (IConversationsView) value;
                profanityView.hideProfanityErrorInConversationToolbar();
                break;
            case 15:
                IConversationsView closeView = (IConversationsView) value;
                closeView.closeConversation();
                break;
            case 16:
                IConversationsView emojiBanView = (IConversationsView) value;
                emojiBanView.showEmojiBanViolationDialog();
                break;
            case 17:
                IConversationsView forwardNotAllowedView = (IConversationsView) value;
                forwardNotAllowedView.showForwardNotAllowed();
                break;
        }
    }
}
