/*
 * Continues NotificationsPresenter.viewMessage after its asynchronous lookups finish, with the
 * callback type choosing the step. Type 0 receives the message's conversation thread. A known
 * thread leads to a message lookup, handled by a new type 1 callback. An unknown thread is
 * unhidden, and then the user is either asked to join the room or a cross-pod check runs before
 * the thread is opened. Any other type receives the message itself and either shows the
 * conversation or prefetches the thread first.
 */
package com.torrotra.android.notifications;

import com.torrotra.android.core.api.CompositeAction;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.DialogUtil;

import functional.Action;

final public class MessageThreadCallback implements Action {
    public final int callbackType;
    public final NotificationsPresenter presenter;
    public final Message message;

    public MessageThreadCallback(NotificationsPresenter notificationsPresenter, Message message, int i) {
        callbackType = i;
        presenter = notificationsPresenter;
        this.message = message;
    }

    @Override
    final public void call(Object obj) {
        switch (callbackType) {
            case 0:
                NotificationsPresenter notificationsPresenter = presenter;
                final Message message = this.message;
                ConversationThread conversationThread = (ConversationThread) obj;
                if (conversationThread != null) {
                    // The thread is known, so the message is fetched next. The presenter keeps the
                    // subscription, and the result arrives in the default branch of a new
                    // callback.
                    notificationsPresenter.addSubscription(DataServer.instance().getMessageAsync(message.messageId).subscribe(new MessageThreadCallback(notificationsPresenter, message, 1)));
                } else {
                    notificationsPresenter.conversationsManager.unhideConversation(message.threadId);
                    // A join prompt is shown only for non-IM threads whose id is not among the
                    // rooms the presenter recorded for the current user.
                    if (message.threadType != ConversationThread.ThreadType.ConversationThreadIm && !notificationsPresenter.roomThreadIds.contains(message.threadId)) {
                        notificationsPresenter.getView().showJoinRoomConfirmation(new DialogUtil.Listener() {
                            @Override
                            public void didConfirm() {
                                // Join the message's thread as a public room
                                ConversationThread conversationThread = new ConversationThread();
                                StreamData streamData = new StreamData(conversationThread);
                                // The room is described only by the message's thread id, as a
                                // public team thread. When the join succeeds, the presenter's
                                // onJoinRoom prefetches its pendingMessage.
                                conversationThread.threadId = message.threadId;
                                conversationThread.title = "";
                                conversationThread.publicRoom = true;
                                conversationThread.type = ConversationThread.ThreadType.ConversationThreadTeam;
                                presenter.roomsManager.joinRoom(streamData);
                                presenter.getView().onLoadingStarted();
                            }

                            @Override
                            public void didCancel() {
                            }
                        });
                        return;
                    } else {
                        notificationsPresenter.checkCrossPodAndRun(message.userId, new CompositeAction(notificationsPresenter, message));
                        return;
                    }
                }
                break;
            default:
                NotificationsPresenter notificationsPresenter2 = this.presenter;
                Message message2 = this.message;
                Message message3 = (Message) obj;
                // A message that is not available is prefetched for its thread, and the
                // presenter's onPrefetchMessage then shows the conversation. onLoadingStarted
                // covers the wait.
                if (message3 == null) {
                    notificationsPresenter2.messageRequestManager.prefetchMessagesForThread(message2.threadId, message2.messageId);
                    notificationsPresenter2.getView().onLoadingStarted();
                    return;
                } else {
                    notificationsPresenter2.getView().showConversation(message2.threadId, message2.messageId);
                    return;
                }
        }
    }

}
