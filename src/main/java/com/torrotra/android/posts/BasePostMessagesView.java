package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.bookmarks.ViewLoadedNotifier;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

public interface BasePostMessagesView extends IBaseView {
    void onChannelMessagesLoadFailed();

    void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean endReached);

    void sharePostAcked(@NonNull MessageDetail messageDetail);

    void likePostAcked(@NonNull MessageDetail messageDetail);

    void showCannotReadPosts();

    void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String efResponseText);

    void showPost(@NonNull String messageId);

    void sharePostFailedProfanityCheck(Spanned profaneWord);

    void sharePostFailedEmojiBanCheck();

    void sharePostFailedEntitlementCheck(Message message);

    void sharePostAskForConfirmation(Message message, DialogUtil.Listener listener);

    /**
     * Calls without arguments reuse shared ViewPostCheckAction constants. Calls with arguments
     * build a new invoker each time to carry them.
     */
    final class Proxy extends IBaseView.Proxy<BasePostMessagesView> implements BasePostMessagesView {

        @Override
        public void onChannelMessagesLoadFailed() {
            invoke(ViewPostCheckAction.CHANNEL_MESSAGES_LOAD_FAILED);
        }

        @Override
        public void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean endReached) {
            invoke(new ViewLoadedNotifier(messages, endReached, 3));
        }

        @Override
        public void sharePostAcked(@NonNull MessageDetail messageDetail) {
            // Share and like build the same invoker class and differ only in the number passed
            // with it, so both must stay in step with what MessageDetailInvoker expects.
            invoke(new MessageDetailInvoker(messageDetail, 0));
        }

        @Override
        public void likePostAcked(@NonNull MessageDetail messageDetail) {
            invoke(new MessageDetailInvoker(messageDetail, 1));
        }

        @Override
        public void showCannotReadPosts() {
            invoke(ViewPostCheckAction.BASE_SHOW_CANNOT_READ_POSTS);
        }

        @Override
        public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String efResponseText) {
            invoke(new EFViolationInvoker(messageDetail, efResponseText, 0));
        }

        @Override
        public void showPost(@NonNull String messageId) {
            invoke(new StringViewInvoker(messageId, 0));
        }

        @Override
        public void sharePostFailedProfanityCheck(Spanned profaneWord) {
            invoke(new PostActionCallback(profaneWord));
        }

        @Override
        public void sharePostFailedEmojiBanCheck() {
            invoke(ViewPostCheckAction.BASE_SHARE_POST_FAILED_EMOJI_BAN_CHECK);
        }

        @Override
        public void sharePostFailedEntitlementCheck(Message message) {
            invoke(new MessageDetailMapper(message, 2));
        }

        @Override
        public void sharePostAskForConfirmation(Message message, DialogUtil.Listener listener) {
            invoke(new SharePostConfirmationInvoker(message, listener, 0));
        }

        @NonNull
        @Override
        public BasePostMessagesView returnThis() {
            // Hands back the proxy itself as the view type.
            return this;
        }
    }
}
