/*
 * Declares the operations a signal messages screen offers to its presenter, plus a Proxy that
 * implements each one by passing invoke either a ViewActionMethod constant or an action object
 * built from the call's arguments. The presenter talks to the Proxy, which the base proxy class
 * connects to a real view.
 */
package com.torrotra.android.signals;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.bookmarks.ViewLoadedNotifier;
import com.torrotra.android.conversations.ConversationEntryCommand;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.posts.EFViolationInvoker;
import com.torrotra.android.posts.SharePostConfirmationInvoker;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

import app.work.ResultHandler;
import viewactions.ViewActionMethod;

public interface SignalMessagesView extends IBaseView {
    void likePostAcked(@NonNull final MessageDetail detail);

    void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean allMessagesLoaded);

    void onChannelMessagesLoadFailed();

    void sharePostAcked(@NonNull final MessageDetail detail);

    void sharePostAskForConfirmation(@NonNull final Message message, @NonNull final DialogUtil.Listener listener);

    void sharePostFailedEmojiBanCheck();

    void sharePostFailedEntitlementCheck(@NonNull final Message message);

    void sharePostFailedProfanityCheck(@NonNull final Spanned messageText);

    void showEFViolation(@NonNull final MessageDetail messageDetail, @Nullable final String errorMessage);

    /**
     * The message id may be null, so a thread can be opened without a target message.
     */
    void showConversation(@NonNull final String threadId, @Nullable final String messageId);

    void showOpeningConversationDialog();

    void hideOpeningConversationDialog();

    void showOpeningConversationError();

    void showPost(String messageId);

    /**
     * Methods without arguments pass a shared ViewActionMethod constant, and those with arguments
     * wrap them in an action object before handing it to invoke.
     */
    final class Proxy extends IBaseView.Proxy<SignalMessagesView> implements SignalMessagesView {

        @Override
        public final void likePostAcked(@NonNull final MessageDetail detail) {
            // Like and share acknowledgements use the same action class and differ only in its
            // second argument.
            invoke(new MessageAckAction(detail, 0));
        }

        @Override
        public final void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean allMessagesLoaded) {
            invoke(new ViewLoadedNotifier(messages, allMessagesLoaded, 4));
        }

        @Override
        public final void onChannelMessagesLoadFailed() {
            invoke(ViewActionMethod.CHANNEL_MESSAGES_LOAD_FAILED);
        }

        @Override
        public final void sharePostAcked(@NonNull final MessageDetail detail) {
            invoke(new MessageAckAction(detail, 1));
        }

        @Override
        public final void sharePostAskForConfirmation(@NonNull final Message message, @NonNull final DialogUtil.Listener listener) {
            invoke(new SharePostConfirmationInvoker(message, listener, 1));
        }

        @Override
        public final void sharePostFailedEmojiBanCheck() {
            invoke(ViewActionMethod.SHARE_POST_FAILED_EMOJI_BAN_CHECK);
        }

        @Override
        public final void sharePostFailedEntitlementCheck(@NonNull final Message message) {
            // Both entitlement and profanity failures use CallbackDispatcher, one built from the
            // Message and the other from the Spanned text.
            invoke(new CallbackDispatcher(message));
        }

        @Override
        public final void sharePostFailedProfanityCheck(@NonNull final Spanned messageText) {
            invoke(new CallbackDispatcher(messageText));
        }

        @Override
        public final void showEFViolation(@NonNull final MessageDetail messageDetail, @Nullable final String errorMessage) {
            invoke(new EFViolationInvoker(messageDetail, errorMessage, 2));
        }

        @Override
        public final void showConversation(@NonNull String threadId, @Nullable String messageId) {
            invoke(new ConversationEntryCommand(threadId, messageId, 3));
        }

        @Override
        public final void showOpeningConversationDialog() {
            invoke(ViewActionMethod.SHOW_OPENING_CONVERSATION_DIALOG);
        }

        @Override
        public final void hideOpeningConversationDialog() {
            invoke(ViewActionMethod.HIDE_OPENING_CONVERSATION_DIALOG);
        }

        @Override
        public final void showOpeningConversationError() {
            invoke(ViewActionMethod.SHOW_OPENING_CONVERSATION_ERROR);
        }

        @Override
        public final void showPost(String messageId) {
            invoke(new ResultHandler(messageId, 17));
        }


        /**
         * Gives the base proxy class this object typed as the view interface.
         */
        @NonNull
        @Override
        public SignalMessagesView returnThis() {
            return this;
        }
    }
}
