/*
 * Defines the conversation screen's view contract and a Proxy that implements it by turning each
 * call into a command object passed to invoke() from the IBaseAttachmentOptionsView.Proxy base.
 * Calls with no arguments pass shared action instances from ConversationViewActions. Calls with
 * arguments build a fresh command that carries the values. Several command classes serve many
 * methods, and a trailing int tells apart which method built them; within each class shown here
 * the codes are distinct. isAtBottom is the only method of the contract that returns a value, and
 * the Proxy answers it through the two-argument invoke.
 */
package com.torrotra.android.conversations;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.IBaseAttachmentOptionsView;
import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.bookmarks.ViewLoadedNotifier;
import com.torrotra.android.conversations.details.ConversationDetailsActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

import java.util.List;

import indexactions.MessageIndexAction;
import app.tasks.ActionDispatcher;
import app.tasks.ActionHandler;

public interface IConversationsView extends IBaseAttachmentOptionsView {

    void invalidateOptionsMenu();

    void openUrl(String url);

    void setConversationTitle(String title, ConversationThread.RoomType roomType, int memberCount);

    void setCrossPod(boolean isCrossPod);

    void setTypedMessage(@Nullable String typedMessage, @Nullable Message draftMessage);

    void setAttachmentUploadProgress(@Nullable Integer progressValue);

    void setNoNetworkBannerVisible(boolean visible);

    void showAttachment(@NonNull Attachment attachment);

    void closeConversation();

    void clearConversationToolbar();

    void enableConversationControls(@Nullable DisabledInputReason disabledInputReason, boolean enableSend);

    void allowQuickActions(boolean allow);

    void showMeetingDeepLinkNotAllowed();

    void showMeetingDeepLinkStartJoin();

    void showUserProfile(String userId);

    void showCopyUrlNotAllowed();

    void openApp(String appId);

    void hangupCall(String appId);

    void removeMessageAtIndex(int position);

    void showAttachmentUploadError(@Nullable AttachmentUploadObserver.AttachmentErrorType attachmentErrorType);

    void scrollToIndex(int position, boolean smoothScroll);

    void forwardMessage();

    /**
     * Only query in the contract; the other methods return nothing.
     */
    boolean isAtBottom();

    void showMessages(@NonNull List<MessageDetail> messageList, boolean scrollToBottom);

    void setForwardedMessage(final Message forwardedMessage, final StreamData adapterStreamData);

    void setNewMessagesButtonVisible(boolean visible);

    void setUnreadMessagesButtonVisible(boolean visible);

    void showOpenUrlAndAttachmentNotAllowed();

    void showDlpBadRequest(Message message);

    void showEFError(Message message);

    void showLoadingMoreProgress(boolean visible);

    void hideMessageOptionsMenu();

    void showMessageCopied();

    void showProfanityErrorDialog(Spanned profanity);

    void hideProfanityErrorInConversationToolbar();

    void showProfanityErrorInConversationToolbar(@NonNull Spanned errorString, @NonNull String errorTitle,
        int profanityErrorType, @Nullable Message profanityMessage);

    void showIBWarning();

    void showXPodWarning();

    void showReplyToMessage(@NonNull Message message);

    void selectMessageAtIndex(int position);

    void showForwardNotAllowed();

    void showMessageStatus(Message message);

    void setSpannableTypedMessage(@NonNull Spanned typedSpan);

    void mentionContact(Contact contact);

    void showAttachmentLimitExceededError(List<String> list);

    void showIncomingCall(String callId, String callType);

    void showFailedMessageOptions(String attachmentId);

    void showFailedMessageNoAttachmentsOptions(String attachmentId);

    void showFailedMessageDeleteOptions(String messageId);

    void showEmojiBanViolationDialog();

    void joinMeeting(final String jsonIdentifier);

    void copyUrlToClipboard(String url);

    void showConversationDetails(StreamData streamData, ConversationDetailsActivity.DetailType detailType);

    /**
     * Proxy that passes each view call on through invoke().
     */
    final class Proxy extends IBaseAttachmentOptionsView.Proxy<IConversationsView> implements IConversationsView {
        /**
         * Gives the generic base class this proxy typed as the view interface.
         */
        @NonNull
        @Override
        public IConversationsView returnThis() {
            return this;
        }

        @Override
        public void invalidateOptionsMenu() {
            // Argument-free calls reuse one shared action from ConversationViewActions, so no
            // command is allocated per call.
            invoke(ConversationViewActions.invalidateOptionsMenuAction);
        }

        @Override
        public void openUrl(String url) {
            // ConversationViewAction carries one string plus a code, and its codes in this proxy
            // run 1 to 9, one per method; openUrl uses 2, while copyUrlToClipboard, which also
            // carries a url, uses 5.
            invoke(new ConversationViewAction(url, 2));
        }

        @Override
        public void setConversationTitle(String title, ConversationThread.RoomType roomType, int memberCount) {
            // Title, room type and member count travel together in one ActionHandler.
            invoke(new ActionHandler(title, roomType, memberCount));
        }

        @Override
        public void setCrossPod(boolean isCrossPod) {
            // BooleanViewSetter codes 1 to 6 each belong to one setter method; for example
            // setNoNetworkBannerVisible(true) builds BooleanViewSetter(true, 6), while this method
            // uses 2.
            invoke(new BooleanViewSetter(isCrossPod, 2));
        }

        @Override
        public void setTypedMessage(@Nullable String typedMessage, @Nullable Message draftMessage) {
            // Both values are passed through as given, including null.
            invoke(new TypedMessageCallback(typedMessage, draftMessage));
        }

        @Override
        public void setAttachmentUploadProgress(@Nullable Integer progressValue) {
            // ConversationViewCallback has one constructor per argument type: progress,
            // attachment, error type, contact and file list. The static type of the argument picks
            // the constructor at compile time, so a null progress or null error type still reaches
            // the matching one.
            invoke(new ConversationViewCallback(progressValue));
        }

        @Override
        public void setNoNetworkBannerVisible(boolean visible) {
            invoke(new BooleanViewSetter(visible, 6));
        }

        @Override
        public void showAttachment(@NonNull Attachment attachment) {
            invoke(new ConversationViewCallback(attachment));
        }

        @Override
        public void closeConversation() {
            invoke(ConversationViewActions.closeConversationAction);
        }

        @Override
        public void clearConversationToolbar() {
            invoke(ConversationViewActions.clearConversationToolbarAction);
        }

        @Override
        public void enableConversationControls(@Nullable DisabledInputReason disabledInputReason, boolean enableSend) {
            invoke(new ConversationsViewCallback(disabledInputReason, enableSend));
        }

        @Override
        public void allowQuickActions(final boolean allow) {
            invoke(new BooleanViewSetter(allow, 4));
        }

        @Override
        public void showMeetingDeepLinkNotAllowed() {
            invoke(ConversationViewActions.meetingDeepLinkNotAllowedAction);
        }

        @Override
        public void showMeetingDeepLinkStartJoin() {
            invoke(ConversationViewActions.meetingDeepLinkStartJoinAction);
        }

        @Override
        public void showUserProfile(String userId) {
            invoke(new ConversationViewAction(userId, 1));
        }

        @Override
        public void showCopyUrlNotAllowed() {
            invoke(ConversationViewActions.copyUrlNotAllowedAction);
        }

        @Override
        public void openApp(String appId) {
            invoke(new ConversationViewAction(appId, 9));
        }

        @Override
        public void hangupCall(String appId) {
            // hangupCall and openApp both carry an app id and differ only in the code, 8 against
            // 9.
            invoke(new ConversationViewAction(appId, 8));
        }

        @Override
        public void removeMessageAtIndex(int position) {
            // removeMessageAtIndex and selectMessageAtIndex both build a MessageIndexAction from the
            // position. They differ only in the int, 1 against 2.
            invoke(new MessageIndexAction(position, 1));
        }

        @Override
        public void showAttachmentUploadError(@Nullable AttachmentUploadObserver.AttachmentErrorType attachmentErrorType) {
            invoke(new ConversationViewCallback(attachmentErrorType));
        }

        @Override
        public void scrollToIndex(int position, boolean smoothScroll) {
            invoke(new ViewCommand(position, smoothScroll, 0));
        }

        @Override
        public void forwardMessage() {
            invoke(ConversationViewActions.forwardMessageAction);
        }

        @Override
        public boolean isAtBottom() {
            // The answer is whatever the two-argument invoke returns when it is given a shared
            // action and false.
            return invoke(ConversationViewActions.xPodWarningAction, false);
        }

        @Override
        public void showMessages(@NonNull List<MessageDetail> messageList, boolean scrollToBottom) {
            // The list and the scroll flag go into one ViewLoadedNotifier, so the view receives
            // both together.
            invoke(new ViewLoadedNotifier(messageList, scrollToBottom, 1));
        }

        @Override
        public void setForwardedMessage(final Message forwardedMessage, final StreamData adapterStreamData) {
            // ActionDispatcher is built from two different argument pairs: message and stream
            // here, and stream and detail type in showConversationDetails.
            invoke(new ActionDispatcher(forwardedMessage, adapterStreamData));
        }

        @Override
        public void setNewMessagesButtonVisible(boolean visible) {
            invoke(new BooleanViewSetter(visible, 1));
        }

        @Override
        public void setUnreadMessagesButtonVisible(boolean visible) {
            invoke(new BooleanViewSetter(visible, 5));
        }

        @Override
        public void showOpenUrlAndAttachmentNotAllowed() {
            invoke(ConversationViewActions.openUrlAndAttachmentNotAllowedAction);
        }

        @Override
        public void showDlpBadRequest(Message message) {
            // MessageCommand codes 0 to 3 split the four calls built from a message: 0
            // showEFError, 1 showMessageStatus, 2 showReplyToMessage and 3 showDlpBadRequest.
            invoke(new MessageCommand(message, 3));
        }

        @Override
        public void showEFError(Message message) {
            invoke(new MessageCommand(message, 0));
        }

        @Override
        public void showLoadingMoreProgress(boolean visible) {
            invoke(new BooleanViewSetter(visible, 3));
        }

        @Override
        public void hideMessageOptionsMenu() {
            invoke(ConversationViewActions.hideMessageOptionsMenuAction);
        }

        @Override
        public void showMessageCopied() {
            invoke(ConversationViewActions.messageCopiedAction);
        }

        @Override
        public void showProfanityErrorDialog(Spanned profanity) {
            // SpannedTextCommand uses 0 for the profanity dialog and 1 for
            // setSpannableTypedMessage.
            invoke(new SpannedTextCommand(profanity, 0));
        }

        @Override
        public void hideProfanityErrorInConversationToolbar() {
            invoke(ConversationViewActions.hideProfanityErrorAction);
        }

        @Override
        public void showProfanityErrorInConversationToolbar(@NonNull Spanned errorString, @NonNull String errorTitle,
            int profanityErrorType, @Nullable Message profanityMessage) {
            // All four toolbar values go into one command; profanityMessage may be null and is
            // passed as is.
            invoke(new ProfanityToolbarCommand(errorString, errorTitle, profanityErrorType, profanityMessage));
        }

        @Override
        public void showIBWarning() {
            invoke(ConversationViewActions.ibWarningAction);
        }

        @Override
        public void showXPodWarning() {
            invoke(ConversationViewActions.fallbackXPodWarningAction);
        }

        @Override
        public void showReplyToMessage(@NonNull Message message) {
            invoke(new MessageCommand(message, 2));
        }

        @Override
        public void selectMessageAtIndex(int position) {
            invoke(new MessageIndexAction(position, 2));
        }

        @Override
        public void showForwardNotAllowed() {
            invoke(ConversationViewActions.forwardNotAllowedAction);
        }

        @Override
        public void showMessageStatus(Message message) {
            invoke(new MessageCommand(message, 1));
        }

        @Override
        public void setSpannableTypedMessage(@NonNull Spanned typedSpan) {
            invoke(new SpannedTextCommand(typedSpan, 1));
        }

        @Override
        public void mentionContact(Contact contact) {
            invoke(new ConversationViewCallback(contact));
        }

        @Override
        public void showAttachmentLimitExceededError(final List<String> files) {
            // The file list goes to the List overload of ConversationViewCallback.
            invoke(new ConversationViewCallback(files));
        }

        @Override
        public void showIncomingCall(final String callId, final String callType) {
            invoke(new ConversationEntryCommand(callId, callType, 0));
        }

        @Override
        public void showFailedMessageOptions(String messageId) {
            // Three failed-message calls share ConversationViewAction with codes 4, 7 and 3, and
            // the code alone tells which set of options is shown for the id.
            invoke(new ConversationViewAction(messageId, 4));
        }

        @Override
        public void showFailedMessageNoAttachmentsOptions(String messageId) {
            invoke(new ConversationViewAction(messageId, 7));
        }

        @Override
        public void showFailedMessageDeleteOptions(String messageId) {
            invoke(new ConversationViewAction(messageId, 3));
        }

        @Override
        public void showEmojiBanViolationDialog() {
            invoke(ConversationViewActions.emojiBanViolationDialogAction);
        }

        @Override
        public void joinMeeting(final String jsonIdentifier) {
            // The identifier string is passed as the action's payload with code 6.
            invoke(new ConversationViewAction(jsonIdentifier, 6));
        }

        @Override
        public void copyUrlToClipboard(String url) {
            invoke(new ConversationViewAction(url, 5));
        }

        @Override
        public void showConversationDetails(StreamData streamData, ConversationDetailsActivity.DetailType detailType) {
            invoke(new ActionDispatcher(streamData, detailType));
        }
    }
}
