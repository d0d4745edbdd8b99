/*
 * Defines the single-post screen's view contract and a proxy that implements it by wrapping each
 * call as a command object and passing it to the inherited invoke. Each command later receives the
 * target view through its own invoke method. Calls without arguments pass ViewPostCheckAction
 * constants, and calls with data build an invoker whose kind number must match that invoker's
 * ViewPostView branch. Changing a kind here without changing the invoker, or the reverse, sends
 * the data to the wrong view method.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.DialogUtil;

public interface ViewPostView extends IBaseView {
    void onMyPostLoaded(@NonNull MessageDetail message);

    void onMyPostSharedBySomeoneLoaded(@NonNull MessageDetail message);

    void onSomeonePostSharedByMeLoaded(@NonNull MessageDetail message);

    void onSomeonePostLoaded(@NonNull MessageDetail message);

    void onPostLoadFailed();

    void openAttachment(Attachment attachment);

    void openUrl(String url);

    void openApp(String appId);

    void sharePostFailedEmojiBanCheck();

    void sharePostFailedEntitlementCheck();

    void sharePostFailed();

    void sharePostCancelled();

    /**
     * share post ACKed. you should update the view here.
     */
    void sharePostAcked(@NonNull MessageDetail sharedMessage);

    void sharePostAskForConfirmation(@NonNull DialogUtil.Listener listener);

    void sharePostFailedProfanityCheck(@NonNull Spanned spannedText, @NonNull String profanity, int backgroundColor);

    void deletePostFailed();

    void deletePostCancelled();

    void deletePostAcked();

    void deletePostAskForConfirmation(DialogUtil.Listener listener);

    /**
     * like post ACKed. you should update the view here.
     */
    void likePostAcked(@NonNull MessageDetail message);

    void likePostFailed();

    void copyUrlToClipboard(String url);

    void showCopyUrlNotAllowed();

    void showOpenUrlAndAttachmentNotAllowed();

    void showCannotReadPosts();

    void showEFViolation(@NonNull MessageDetail originalEntity, @Nullable String modifiedContent);

    /**
     * Every override only forwards to invoke and does no work itself, so any handling of when the
     * real view receives a call lies in the base proxy.
     */
    final class Proxy extends IBaseView.Proxy<ViewPostView> implements ViewPostView {
        @Override
        public void onMyPostLoaded(@NonNull MessageDetail message) {
            // Kind 7 reaches MessageDetailInvoker's default branch, which calls onMyPostLoaded;
            // any kind not matched there would land in that branch too.
            invoke(new MessageDetailInvoker(message, 7));
        }

        @Override
        public void onMyPostSharedBySomeoneLoaded(@NonNull MessageDetail message) {
            // Kinds 6, 3 and 2 in these load methods each map to the ViewPostView callback of the
            // same name in MessageDetailInvoker.
            invoke(new MessageDetailInvoker(message, 6));
        }

        @Override
        public void onSomeonePostLoaded(@NonNull MessageDetail message) {
            invoke(new MessageDetailInvoker(message, 3));
        }

        @Override
        public void onSomeonePostSharedByMeLoaded(@NonNull MessageDetail message) {
            invoke(new MessageDetailInvoker(message, 2));
        }

        @Override
        public void onPostLoadFailed() {
            invoke(ViewPostCheckAction.POST_LOAD_FAILED);
        }

        @Override
        public void openAttachment(Attachment attachment) {
            // A PostActionCallback built from an Attachment gets kind 5, which its invoke handles
            // in the default branch by calling openAttachment.
            invoke(new PostActionCallback(attachment));
        }

        @Override
        public void openUrl(String url) {
            // StringViewInvoker kind 3 calls openUrl and kind 4 calls openApp; kind 5, used for
            // the clipboard, is its default branch.
            invoke(new StringViewInvoker(url, 3));
        }

        @Override
        public void openApp(String appId) {
            invoke(new StringViewInvoker(appId, 4));
        }

        @Override
        public void sharePostFailedEmojiBanCheck() {
            invoke(ViewPostCheckAction.SHARE_POST_FAILED_EMOJI_BAN_CHECK);
        }

        @Override
        public void sharePostFailedEntitlementCheck() {
            invoke(ViewPostCheckAction.SHARE_POST_FAILED_ENTITLEMENT_CHECK);
        }

        @Override
        public void sharePostFailed() {
            invoke(ViewPostCheckAction.SHARE_POST_FAILED);
        }

        @Override
        public void sharePostCancelled() {
            invoke(ViewPostCheckAction.SHARE_POST_CANCELLED);
        }

        @Override
        public void sharePostAcked(@NonNull MessageDetail sharedMessage) {
            // Kinds 4 and 5 are the ViewPostView acknowledgement branches; kinds 0 and 1 would
            // target BasePostMessagesView instead.
            invoke(new MessageDetailInvoker(sharedMessage, 4));
        }

        @Override
        public void sharePostAskForConfirmation(@NonNull DialogUtil.Listener listener) {
            // Share confirmation uses kind 1 and delete confirmation uses kind 0 of
            // ConfirmationDialogProxy, so those two values are what tell the two requests apart.
            invoke(new ConfirmationDialogProxy(listener, 1));
        }

        @Override
        public void sharePostFailedProfanityCheck(@NonNull Spanned spannedText, @NonNull String profanity, int backgroundColor) {
            // The trailing 1 is the kind given to ProfanityViolationProxy along with the text, the
            // matched word and the background colour.
            invoke(new ProfanityViolationProxy(spannedText, profanity, backgroundColor, 1));
        }

        @Override
        public void deletePostFailed() {
            invoke(ViewPostCheckAction.DELETE_POST_FAILED);
        }

        @Override
        public void deletePostCancelled() {
            invoke(ViewPostCheckAction.DELETE_POST_CANCELLED);
        }

        @Override
        public void deletePostAcked() {
            invoke(ViewPostCheckAction.DELETE_POST_ACKED);
        }

        @Override
        public void deletePostAskForConfirmation(DialogUtil.Listener listener) {
            invoke(new ConfirmationDialogProxy(listener, 0));
        }

        @Override
        public void likePostAcked(@NonNull MessageDetail message) {
            invoke(new MessageDetailInvoker(message, 5));
        }

        @Override
        public void likePostFailed() {
            invoke(ViewPostCheckAction.LIKE_POST_FAILED);
        }

        @Override
        public void copyUrlToClipboard(String url) {
            invoke(new StringViewInvoker(url, 5));
        }

        @Override
        public void showCopyUrlNotAllowed() {
            invoke(ViewPostCheckAction.SHOW_COPY_URL_NOT_ALLOWED);
        }

        @Override
        public void showOpenUrlAndAttachmentNotAllowed() {
            invoke(ViewPostCheckAction.SHOW_OPEN_URL_AND_ATTACHMENT_NOT_ALLOWED);
        }

        @Override
        public void showCannotReadPosts() {
            invoke(ViewPostCheckAction.SHOW_CANNOT_READ_POSTS);
        }

        @Override
        public void showEFViolation(@NonNull MessageDetail originalEntity, @Nullable String modifiedContent) {
            // Kind 1 makes EFViolationInvoker call ViewPostView.showEFViolation; modifiedContent
            // may be null and is passed through unchanged.
            invoke(new EFViolationInvoker(originalEntity, modifiedContent, 1));
        }

        /**
         * Lets code that holds the base proxy type get it back as a ViewPostView without a cast.
         */
        @NonNull
        @Override
        public ViewPostView returnThis() {
            return this;
        }
    }
}
