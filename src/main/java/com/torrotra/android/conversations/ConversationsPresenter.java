/*
 * Drives the screen for one conversation thread by keeping a sorted list of its messages, merging
 * every load result and bus event into that list, and pushing the merged list to
 * IConversationsView. Load requests (initial, newer, older, up to a given message) go out through
 * ConversationsManager, and results return through onMessagesLoaded, which sorts, merges with the
 * two static comparators and calls updateMessages. A DeferredScroll holds a target message id;
 * onMessageLayoutChange performs the scroll once that message is in the list. While a load up to a
 * message runs, newer and older loads are refused. Text being sent, forwarded or attached first
 * passes an emoji and profanity check.
 */
package com.torrotra.android.conversations;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.BaseAttachmentsOptionsPresenter;
import com.torrotra.android.conversations.details.ConversationDetailsActivity;
import com.torrotra.android.conversations.details.RoomDetailsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.eventbus.IMDeactivatedEvent;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.eventbus.RoomDetailsEvent;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.formatting.BoldFormatter;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.profanity.ProfanityManager;
import com.torrotra.android.tasks.ReadReceiptsTask;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.HtmlUtils;
import com.torrotra.android.utils.ListUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.ReadOnlyUtil;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Implements the manager, upload and bookmark callbacks so results come back here; the constructor
 * registers with both managers and onDestroyed unregisters, so no callbacks reach a destroyed
 * presenter.
 */
public class ConversationsPresenter extends BaseAttachmentsOptionsPresenter<IConversationsView>
        implements ConversationsManager.IConversationsManagerListener, AttachmentUploadObserver.AttachmentUploadObserving,
        MessageBookmarkManager.ToggleListener {

    @NonNull
    public final ConversationsManager conversationsManager;
    @NonNull
    public final MessageBookmarkManager bookmarkManager;
    @NonNull
    public final RoomDetailsManager roomDetailsManager;

    /**
     * Two messages count as the same when both are null, when the first has a cmid equal to the
     * second's, or when their messageIds are equal, including both messageIds being null. For
     * example, a local copy with cmid "c1" and no messageId matches the server copy with cmid "c1"
     * and messageId "m9". This lets a sent or updated message replace its pending copy during
     * merges instead of appearing twice.
     */
    public static final ListUtils.EqualityHashComparator<Message> messageEqualityComparator = new ListUtils.EqualityHashComparator<Message>() {
        @Override
        public boolean equals(@Nullable Message message1, @Nullable Message message2) {
            if (message1 == null && message2 == null) {
                return true;
            }
            if (message1 == null || message2 == null) {
                return false;
            }
            // Compare cmid's if both not null, otherwise, fallback to compare ids
            if ((message1.cmid != null && Objects.equals(message1.cmid, message2.cmid)) || Objects.equals(message1.messageId, message2.messageId)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode(Message message) {
            // equals can match on either cmid or messageId, so no single field gives equal
            // hashes for every matching pair; a constant hash keeps the contract.
            return 0;
        }
    };

    /**
     * Used both to sort incoming batches before merging and as the order the merge keeps, so the
     * last list element is treated as the newest message.
     */
    public static final Comparator<Message> messageOrderComparator = new MessageOrderComparator();

    /**
     * Bot messages are filtered out by updateMessages, and indices here match the view's rows,
     * because removeMessageAtIndex and scrollToIndex are called with the same index.
     */
    @NonNull
    public final List<Message> messages = new ArrayList<>();
    /**
     * Null until the stream arrives after takeView; many methods check it, and controls and
     * sending stay inactive until it is set.
     */
    @Nullable
    public StreamData streamData;
    @NonNull
    public final String threadId;
    @Nullable
    public final String title;
    @Nullable
    public final StreamData initialData;

    /**
     * Null means no upload progress is shown; onUploadProgress treats null as 0, and
     * cancelAttachmentUploads resets it to null.
     */
    @Nullable
    public Integer attachmentUploadProgress;

    public boolean loading;
    /**
     * True from loadUpToMessage until onMessagesLoaded or onMessageLoadingFailed; meanwhile load
     * and loadMore refuse to start.
     */
    public boolean loadingUpToSourceMessage;
    public boolean conversationClosed;
    public boolean messageSelectionActive;
    /**
     * The first takeView runs loadInitialMessages and clears this, so a later takeView, for
     * example after the view is recreated, loads only newer messages.
     */
    public boolean initialLoadPending = true;
    public boolean localOnly;
    @Nullable
    public Message originalMessage;
    /**
     * Ingestion-date watermark for the unread button: starts at 0 and is moved to the newest
     * message's date once the user scrolls above it.
     */
    public long lastUnreadIngestionDate;
    /**
     * Holds cmids already auto-resent after an INCORRECT_CONTENT_KEY failure, so the next failure
     * for the same cmid does not resend again.
     */
    @NonNull
    public final Set<String> resendingCmids = new HashSet<>();

    /**
     * Null means no pending scroll; otherwise it names a message to scroll to once that message
     * appears in the list.
     */
    public @Nullable
    DeferredScroll deferredScroll = null;

    public boolean hasNewMessages;
    public boolean unreadButtonVisible;
    /**
     * Both indices stay -1 until the first layout report, which makes that first report count as a
     * change.
     */
    public int firstVisibleIndex = -1;
    public int lastVisibleIndex = -1;

    public ConversationsPresenter(@NonNull final String threadId,
                                  @Nullable final String sourceMessageId,
                                  @Nullable final String title,
                                  @Nullable final Message originalMessage,
                                  @Nullable final StreamData initialData,
                                  final boolean localOnly) {
        // The view given here is what the base class starts with, and the loadUpToMessage call at
        // the end of this constructor already reaches getView() through setLoadingState before
        // takeView runs.
        super(new IConversationsView.Proxy());

        this.threadId = threadId;
        this.title = title;
        this.originalMessage = originalMessage;
        this.initialData = initialData;
        this.localOnly = localOnly;

        conversationsManager = new ConversationsManager();
        conversationsManager.addListener(this);

        bookmarkManager = new MessageBookmarkManager();
        bookmarkManager.addListener(this);

        roomDetailsManager = new RoomDetailsManager(threadId);

        // Does nothing when sourceMessageId is empty; otherwise it starts the load and records an
        // initial deferral, which scrollToBottomIfNeeded leaves alone so the first screen opens at
        // the source message.
        loadUpToMessage(sourceMessageId, false, true);
    }

    /**
     * When attachments is non-null this reads streamData.stream, so streamData must be set first;
     * the observer is keyed by that thread id and reports upload progress back here.
     */
    public void dispatchMessage(String cmid, String text, List mentions, List entities,
                                Collection attachments, Bundle extras, Message quotedMessage) {
        if (attachments != null) {
            AttachmentUploadObserver.CONVERSATION_INSTANCE.addObserver(streamData.stream.threadId, this);
        }
        conversationsManager.sendMessage(threadId, cmid, text, mentions, entities, attachments, extras, quotedMessage);
    }

    @NonNull
    public static Spanned generateForwardMessagePrefix(@NonNull final Message message, @NonNull final StreamData streamData) {
        SpannableStringBuilder sb = new SpannableStringBuilder(BaseApp.getContext().getString(R.string.str_forwarded_message));
        sb.setSpan(new BoldFormatter().styleSpan(), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final ConversationThread stream = streamData.stream;
        if (stream == null) {
            return sb;
        }

        final ConversationThread.ThreadType type = stream.type;
        if (type == ConversationThread.ThreadType.ConversationThreadIm) {
            final List<Contact> participants = streamData.getContacts();
            // Everyone except the original sender, matched by userId, so the forwarded line names
            // the people the message was sent to.
            final List<String> otherParticipants = new ArrayList<>();
            for (final Contact participant : participants) {
                if (!participant.getUserId().equals(message.from.getUserId())) {
                    otherParticipants.add(participant.getPrettyName());
                }
            }

            // One other participant picks the first format and two picks the second; otherwise the
            // first two names are shown with the count of the rest, so five others give two names
            // and 3.
            if (otherParticipants.size() == 1) {
                sb.append(
                        HtmlUtils.fromHtml(
                                BaseApp.getContext().getString(
                                        R.string.str_conversation_forward_sentbystate1,
                                        message.prettyName,
                                        otherParticipants.get(0),
                                        TimeHelper.formattedDateOfForwardedMessage(message.ingestionDate))
                        )
                );
            } else if (otherParticipants.size() == 2) {
                sb.append(
                        HtmlUtils.fromHtml(
                                BaseApp.getContext().getString(
                                        R.string.str_conversation_forward_sentbystate2,
                                        message.prettyName,
                                        otherParticipants.get(0),
                                        otherParticipants.get(1),
                                        TimeHelper.formattedDateOfForwardedMessage(message.ingestionDate))
                        )
                );
            } else {
                sb.append(HtmlUtils.fromHtml(
                        BaseApp.getContext().getString(
                                R.string.str_conversation_forward_sentbystate3,
                                message.prettyName,
                                otherParticipants.get(0),
                                otherParticipants.get(1),
                                String.valueOf(otherParticipants.size() - 2),
                                TimeHelper.formattedDateOfForwardedMessage(message.ingestionDate))
                        )
                );
            }
        } else if (type == ConversationThread.ThreadType.ConversationThreadTeam) {
            // Only public rooms are named; a private room's line leaves the title out.
            if (stream.isPublic()) {
                final String roomTitle = streamData.getTitle();
                sb.append(
                        HtmlUtils.fromHtml(
                                BaseApp.getContext().getString(
                                        R.string.str_conversation_forward_sentbystate4,
                                        message.prettyName,
                                        roomTitle.length() > 20 ? roomTitle.substring(0, 21) : roomTitle,
                                        TimeHelper.formattedDateOfForwardedMessage(message.ingestionDate))
                        )
                );
            } else {
                sb.append(HtmlUtils.fromHtml(
                        BaseApp.getContext().getString(
                                R.string.str_conversation_forward_sentbystate5,
                                message.prettyName,
                                TimeHelper.formattedDateOfForwardedMessage(message.ingestionDate))
                        )
                );
            }
        }
        return sb;
    }

    /**
     * Second argument becomes smoothScroll, and this is never an initial deferral, so a later
     * scrollToBottomIfNeeded may cancel it.
     */
    public final boolean loadSourceMessage(@Nullable String messageId, boolean isScrolledToNewest) {
        return loadUpToMessage(messageId, isScrolledToNewest, false);
    }

    public boolean areEmojisEnabled() {
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enableSendingEmojis();
    }

    /**
     * Returns false only for a null or empty id. Otherwise deferredScroll is replaced even when a
     * load is already running, so the newest request sets the scroll target while the ongoing load
     * is left to finish.
     */
    public final boolean loadUpToMessage(@Nullable final String messageId, boolean smoothScroll, boolean initialDeferral) {
        if (StringUtils.isEmpty(messageId)) {
            return false;
        }

        deferredScroll = new DeferredScroll(messageId, smoothScroll, initialDeferral);
        if (loadingUpToSourceMessage) {
            Log.d("Already loading up to source message, ignoring load request");
        } else {
            setLoadingState(true);
            loadingUpToSourceMessage = true;
            conversationsManager.loadMessagesUpTo(threadId, messageId, 100, 2000);
        }
        return true;
    }

    /**
     * Scans from the oldest message, so the result is the earliest unread index, or -1 when every
     * message is read or the list is empty.
     */
    public final int getFirstUnreadIndex() {
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isRead) {
                return i;
            }
        }
        return -1;
    }

    public boolean canParticipateInCall() {
        return streamData != null && !streamData.getCrossPod();
    }

    public void cancelAttachmentUploads() {
        attachmentUploadProgress = null;
        // Messages still waiting on uploads are removed from the list and the view before the
        // uploads are cancelled, so no row remains for a message that will never be sent.
        Collection<String> relatedMessages = AttachmentUploadObserver.CONVERSATION_INSTANCE.getMessageIds();
        for (String cmid : relatedMessages) {
            removeMessageByCmid(cmid);
        }
        AttachmentUploadObserver.CONVERSATION_INSTANCE.cancelAttachmentUploads();
    }

    public void copyMessage(@NonNull Message message) {
        final ClipData data = BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromMessage(message);
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(data);
        getView().showMessageCopied();
    }

    @NonNull
    public final ProfanityCheckerData createProfanityCheckerData(@NonNull String textMessage, @Nullable List<Entity> entities) {
        // With no stream yet, both the stream data and the stream id are null.
        return ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.MESSAGE)
                .streamData(streamData)
                .streamId(streamData != null ? streamData.stream.threadId : null)
                .text(textMessage)
                .entities(entities)
                .build();
    }

    /**
     * Removes the local row at once and leaves the rest to the manager; a cmid not in the list
     * only skips the local removal.
     */
    public void deleteMessage(@NonNull String cmid) {
        removeMessageByCmid(cmid);
        conversationsManager.deleteMessage(threadId, cmid);
    }

    @Override
    public void dropView() {
        super.dropView();
    }

    public final void markConversationClosed() {
        getView().closeConversation();

        conversationClosed = true;
    }

    /**
     * Replaces the whole list with the merged result and decides how to react when the newest
     * message changes. If the view was at the bottom and no scroll is pending, it scrolls smoothly
     * to the new newest message. If it was scrolled up and the list was already non-empty, a
     * message from someone else shows the new-messages button, while the user's own message jumps
     * to it without animation. Scrolling goes through loadSourceMessage, so it also starts an
     * up-to load.
     */
    public final void updateMessages(@NonNull final List<Message> newMessages, final boolean animate) {
        final List<Message> filteredNewMessages = MessageUtil.filterOutBotMessages(newMessages);
        // Read before the list is replaced, while the view still shows the old rows.
        final boolean isAtBottom = isViewAtBottom();
        final Message oldHead = messages.isEmpty() ? null : messages.get(messages.size() - 1);

        messages.clear();
        messages.addAll(filteredNewMessages);

        final Message newHead = messages.isEmpty() ? null : messages.get(messages.size() - 1);

        if ((newHead != null) && ((oldHead == null) || !newHead.messageId.equals(oldHead.messageId))) {
            if (isAtBottom) {
                if (hasNoDeferredScroll()) {
                    loadSourceMessage(newHead.messageId, true);
                }
            } else if (oldHead != null) {
                if (!newHead.userId.equals(DataServer.instance().getUserId())) {
                    hasNewMessages = true;
                    getView().setNewMessagesButtonVisible(true);
                } else if (hasNoDeferredScroll()) {
                    loadSourceMessage(newHead.messageId, false);
                }
            }
        }

        // An unchanged newest message means the load brought nothing newer, so an initial deferral
        // is marked done and will be cleared after its next scroll in onMessageLayoutChange.
        if ((deferredScroll != null) && (newHead != null) && (oldHead != null) && newHead.messageId.equals(oldHead.messageId)) {
            deferredScroll.setNoMoreDeferredScroll();
        }

        // Runs after the scroll decisions above, so any scroll they set up is applied by the next
        // layout callback on the new rows.
        getView().showMessages(MessageUtil.toMessageDetails(messages, Collections.singletonList(streamData)), animate);
        updateConversationControls();
    }

    public void finishMessageSelection() {
        messageSelectionActive = false;
    }

    public void forwardMessage(@NonNull final Message message) {
        // Checks the original body before forwarding; the view starts the forward only when the
        // check passes, and otherwise shows the rejected text in a dialog.
        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(new ConversationsPresenterCallback(this, 7))
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().forwardMessage();
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned displayMessage, @NonNull String originalMessageBody, int position) {
                        getView().showProfanityErrorDialog(displayMessage);
                    }
                })
                .build()
                .check(BaseApp.getContext(), message.body, createProfanityCheckerData(message.body, message.entities));
    }

    public final boolean hasNoDeferredScroll() {
        return deferredScroll == null;
    }

    @Nullable
    public DisabledInputReason getDisabledInputReason() {
        // A read-only reason for the stream comes first; only without one does the last message's
        // event type matter.
        final DisabledInputReason disabledInputReason = ReadOnlyUtil.getDisabledInputReason(streamData);

        if (disabledInputReason != null) {
            return disabledInputReason;
        }

        // When the newest message records a user disconnect, input is disabled with
        // USER_IS_NOT_A_CONNECTION, even if the stream itself allows posting.
        final boolean isLastMessageDisconnect = CollectionUtils.isNotEmpty(messages)
                && messages.get(messages.size() - 1).eventType == Message.EventType.MessageEventDisconnectUser;

        if (isLastMessageDisconnect) {
            return DisabledInputReason.USER_IS_NOT_A_CONNECTION;
        }

        return null;
    }

    @Nullable
    public StreamData getStream() {
        return streamData;
    }

    public final boolean isViewAtBottom() {
        return hasView() && getView().isAtBottom();
    }

    /**
     * Controls are only enabled, and the toolbar is only cleared for disabled input, once
     * streamData is known: messages that load before it leave the composer and its draft alone.
     */
    public final void updateConversationControls() {
        final DisabledInputReason disabledInputReason = getDisabledInputReason();

        if (streamData != null) {
            // Taken from the newest message, and false for an empty list.
            final boolean isCurrentUserSender = CollectionUtils.isNotEmpty(messages)
                    ? messages.get(messages.size() - 1).isOwner()
                    : false;
            getView().enableConversationControls(disabledInputReason, isCurrentUserSender);
            getView().invalidateOptionsMenu();
        }

        if (streamData != null && disabledInputReason != null) {
            getView().clearConversationToolbar();
        }
    }

    @Override
    public boolean isAttachmentEnabled() {
        // Attachments follow the same rules as typing: any disabled-input reason turns them off
        // before the base class is asked.
        return getDisabledInputReason() == null && super.isAttachmentEnabled();
    }

    public boolean isCopyOrForwardEnabled() {
        // A stream with copying disabled blocks copy and forward whatever the policy says;
        // otherwise the policy decides.
        if (streamData != null && streamData.stream.copyDisabled) {
            return false;
        }
        return isCopyPastePolicyEnabled();
    }

    public boolean isCopyPastePolicyEnabled() {
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        // With mobile entitlements on, the pod's copy-and-paste setting decides; otherwise the
        // app's basic policy does.
        if (podEntitlement.getHasMobileEntitlementsEnabled()) {
            return podEntitlement.getHasCopyAndPasteEnabled();
        } else {
            return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
        }
    }

    @Override
    public boolean isCrossPod() {
        return streamData != null && streamData.stream.crossPod;
    }

    /**
     * Only the first message with this cmid is removed, and the same index is removed from the
     * view so both stay in step; an unknown cmid changes nothing.
     */
    public final void removeMessageByCmid(@NonNull String cmid) {
        int idx = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (cmid.equals(messages.get(i).cmid)) {
                idx = i;
                break;
            }
        }
        if (idx > -1) {
            messages.remove(idx);
            getView().removeMessageAtIndex(idx);
        }
    }

    /**
     * While an initial deferral is pending nothing happens, so the first scroll to a source
     * message is not overridden. In any other case the pending scroll is dropped and the view
     * moves to the last row unless it is already there.
     */
    public final void scrollToBottomIfNeeded(boolean animate) {
        if (hasNoDeferredScroll() || deferredScroll.isNotInitialDeferral()) {
            deferredScroll = null;
            if (!isViewAtBottom()) {
                getView().scrollToIndex(messages.size() - 1, animate);
            }
        }
    }

    /**
     * Stores the value before passing it on, so onUploadProgress compares later values against it.
     */
    public final void setAttachmentUploadProgress2(@Nullable Integer progress) {
        attachmentUploadProgress = progress;

        getView().setAttachmentUploadProgress(attachmentUploadProgress);
    }

    /**
     * Fetches newer messages in pages of 24, and refuses while a load up to a message is running.
     */
    @Override
    public void load() {
        if (loadingUpToSourceMessage) {
            Log.d("Already loading up to source message, ignoring load newer request");
        } else {
            setLoadingState(true);
            conversationsManager.loadNewerMessages(threadId, 24);
        }
    }

    /**
     * Unlike load and loadMore, this does not check loadingUpToSourceMessage, so it also runs when
     * the constructor has already started a load up to a message.
     */
    public void loadInitialMessages() {
        setLoadingState(true);
        conversationsManager.loadInitialMessages(threadId, 24);
    }

    public void loadMore() {
        if (loadingUpToSourceMessage) {
            Log.d("Already loading up to source message, ignoring load older request");
        } else {
            setLoadingState(true);
            conversationsManager.loadOlderMessages(threadId, 24);
        }
    }

    @Nullable
    public Message loadPastedMessageById(@Nullable String messageId) {
        if (messageId != null) {
            return DataServer.instance().getMessage(messageId);
        }
        return null;
    }

    /**
     * Sets the flag and drives the view's loading callbacks and progress indicator together, so
     * they always show the same state.
     */
    public final void setLoadingState(boolean isLoading) {
        loading = isLoading;
        if (isLoading) {
            getView().onLoadingStarted();
            getView().showLoadingMoreProgress(true);
        } else {
            getView().onLoadingFinished(true);
            getView().showLoadingMoreProgress(false);
        }
    }

    public void onAttachmentClick(@NonNull Attachment attachment) {
        // Opening is decided by policy for the attachment's type; a blocked type shows the same
        // message as a blocked URL.
        if (OpenableItemPolicyHelper.allowOpenAttachment(attachment.getType())) {
            getView().showAttachment(attachment);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    public void onAttachmentIconClicked(@NonNull final String nonFormattedTextMessage,
                                        @NonNull final String formattedTextMessage,
                                        @Nullable List<Entity> entities) {
        // Checks the composer text before opening attachment options; on a pass the toolbar error
        // is hidden and the options open, on a fail the error shows in the toolbar.
        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(new ConversationsPresenterCallback(this, 4))
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().hideProfanityErrorInConversationToolbar();
                        handleAttachmentIconClicked(new ConversationsLoadTask(ConversationsPresenter.this));
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned errorMessage, @NonNull String originalMessageBody, int tooltipYOffset) {
                        getView().showProfanityErrorInConversationToolbar(errorMessage, originalMessageBody, tooltipYOffset, null);
                    }
                })
                .build()
                .check(BaseApp.getContext(), nonFormattedTextMessage, createProfanityCheckerData(formattedTextMessage, entities));
    }

    public void onAvatarClick(final String userId) {
        getView().showUserProfile(userId);
    }

    public void onAvatarLongClick(final String userId) {
        // The contact is loaded asynchronously and the subscription is added to the presenter's
        // own subscriptions.
        addSubscription(
                DataServer.instance()
                        .getContactAsync(userId)
                        .subscribe(new ConversationsPresenterCallback(this, 5))
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityEvent(ConnectivityEvent event) {
        final Context context = BaseApp.getContext();
        final boolean isConnected = NetworkUtils.isOnline(context);

        if (isConnected) {
            load();
            ProfanityManager.getInstance().refreshProfanityList();
        }

        getView().setNoNetworkBannerVisible(!isConnected);
    }

    @Override
    public void onDestroyed() {
        // Removing both listeners stops manager and bookmark callbacks from reaching this
        // presenter after destruction.
        super.onDestroyed();
        bookmarkManager.removeListener(this);
        conversationsManager.removeListener(this);
    }

    public void onEFDeleteMessage(@NonNull Message message) {
        deleteMessage(message.cmid);
    }

    /**
     * Restores a failed message for editing: a quoted message is first shown again as the reply
     * target, then the formatted text goes back into the composer, and last the failed message is
     * deleted. A quote whose message is no longer stored is only logged, and the text is still
     * restored.
     */
    public void onEFEditMessage(@NonNull Message message, @NonNull EFResponse efResponse) {
        Quote quote = MessageUtil.getQuote(message);
        if (quote != null) {
            Message dsMessage = DataServer.instance().getMessage(quote.getMessageId());
            if (dsMessage != null) {
                replyMessage(dsMessage);
            } else {
                Log.w("Could not find original message: %s", quote.getMessageId());
            }
        }
        getView().setSpannableTypedMessage(ConversationEFInteractionHandler.getFormattedTextForEdit(message, efResponse));
        deleteMessage(message.cmid);
    }

    public void onEFResendMessageIgnoreWarning(@NonNull Message message) {
        // The callback gets true, so resending from here skips the DLP warning, while
        // resendMessage passes false.
        final String cmid = message.cmid;
        addSubscription(
                DataServer.instance()
                        .getMessageByCMIDAsync(cmid)
                        .subscribe(new ConversationActionCallback(this, cmid, true))
        );
    }

    public void onEmailClick(@NonNull String email) {
        getView().openApp(email);
    }

    public void onEntityClick(Entity entity) {
        if (entity.getType() == EntityType.USER_MENTION) {
            getView().showUserProfile(entity.entityId);
        }
    }

    @Override
    public void onFetchKeyStarted() {
        getView().onKeyFetchStarted();
    }

    public void onHangupCall(String requesterId) {
        getView().hangupCall(requesterId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMDeactivated(IMDeactivatedEvent event) {
        // User info is refreshed for every deactivation event, but only an event for this thread
        // closes the conversation.
        DataServer.instance().execute(new UserInfoRequest(DataServer.instance().getUserId()));
        if (event.mStreamId.equals(threadId)) {
            markConversationClosed();
        }
    }

    public void onIncomingCall(String streamId, String requesterName) {
        getView().showIncomingCall(streamId, requesterName);
    }

    public void onJoinMeeting() {
        getView().joinMeeting(threadId);
    }

    @Override
    public void onLoadingFinished(boolean success) {
        getView().onLoadingFinished(success);
    }

    @Override
    public void onLoadingStarted() {
        getView().onLoadingStarted();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(MeetingEvent event) {
        // Screen-share starts from other users show an incoming call, and stops hang up, reloading
        // messages when the stop is for this thread. Meeting and participant notifications and
        // leaving screen sharing only refresh the menu. Any other type is ignored.
        switch (event.mType) {
            case INITIATE_SCREENSHARING:
                // Events started by the current user are skipped, so a user's own share does not
                // ring them.
                if (!(ContactUtils.getCurrentUserContact().getUserId().equals(event.mRequestingUserId))) {
                    onIncomingCall(event.mStreamId, event.mRequestingUserPrettyName);
                }
                break;
            case STOP_SCREENSHARING:
                onHangupCall(event.mStreamId);
                if (threadId.equals(event.mStreamId)) {
                    load();
                }
                break;
            case MEETING_ENDED_NOTIFICATION:
            case SCREEN_SHARING_SESSION_NOTIFICATION:
            case MEETING_PARTICIPANT_JOINED_NOTIFICATION:
            case MEETING_PARTICIPANT_LEFT_NOTIFICATION:
            case LEAVE_SCREENSHARING:
                getView().invalidateOptionsMenu();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBookmarkEvent(MessageBookmarkEvent event) {
        Message m = event.getMessage();
        // Bookmark events for other threads are ignored; for this thread the message is merged in,
        // replacing the earlier copy by cmid or messageId.
        if (m.threadId.equals(this.threadId)) {
            updateMessages(
                    ListUtils.mergeNewEntry(messages, m, messageOrderComparator, messageEqualityComparator),
                    false);
        }
    }

    public void onMessageClick(@Nullable Message message, int position) {
        // Taps select rows only while selection mode is on, and only for ordinary messages, not
        // events such as screen sharing.
        if (messageSelectionActive && message != null && message.eventType == Message.EventType.Message) {
            getView().selectMessageAtIndex(position);
        }
    }

    /**
     * Handles each layout report from the view: it performs a pending scroll, hides the
     * new-messages button at the bottom, updates the unread button and sends read receipts for
     * visible unread messages. Receipts are sent only when the visible range has changed since the
     * last report.
     */
    public void onMessageLayoutChange(int firstVisibleIndex, int lastVisibleIndex) {
        final int oldFirstVisibleIndex = this.firstVisibleIndex;
        final int oldLastVisibleIndex = this.lastVisibleIndex;
        this.firstVisibleIndex = firstVisibleIndex;
        this.lastVisibleIndex = lastVisibleIndex;

        if (!hasNoDeferredScroll()) {
            int idx = messages.size();
            // Searches from the newest message back. If the target is not loaded yet,
            // deferredScroll is kept and the search repeats at the next layout.
            while (--idx >= 0) {
                if (messages.get(idx).messageId.equals(deferredScroll.toMessageId())) {
                    getView().scrollToIndex(idx, deferredScroll.isSmoothScroll());
                    // An initial deferral survives its first scroll and is cleared only after
                    // updateMessages marks it done, so the opening position is held until loading
                    // settles.
                    if (deferredScroll.isNotInitialDeferral() || deferredScroll.hasNoMoreDeferredScroll()) {
                        deferredScroll = null;
                    }
                    break;
                }
            }
        }

        if (isViewAtBottom()) {
            hasNewMessages = false;
            getView().setNewMessagesButtonVisible(false);
        }

        // An unchanged range ends here, so the same rows do not trigger repeat receipts or button
        // changes.
        if ((this.firstVisibleIndex == oldFirstVisibleIndex) && (this.lastVisibleIndex == oldLastVisibleIndex)) {
            return;
        }

        // A first visible message older than the watermark means the user has scrolled up past it,
        // so the watermark moves to the newest message and the button hides. Otherwise the button
        // shows when the earliest unread message sits above the view and is newer than the
        // watermark; with the watermark at 0, an unread message at index 3 dated 500 and the first
        // visible index at 10, it shows.
        if (this.firstVisibleIndex >= 0 && messages.get(this.firstVisibleIndex).ingestionDate < lastUnreadIngestionDate) {
            lastUnreadIngestionDate = messages.get(messages.size() - 1).ingestionDate;
            unreadButtonVisible = false;
            getView().setUnreadMessagesButtonVisible(false);
        } else {
            int firstUnreadIndex = getFirstUnreadIndex();
            if ((firstUnreadIndex >= 0) && (firstUnreadIndex < this.firstVisibleIndex)) {
                Message message = messages.get(firstUnreadIndex);
                if (lastUnreadIngestionDate < message.ingestionDate) {
                    unreadButtonVisible = true;
                    getView().setUnreadMessagesButtonVisible(true);
                }
            }
        }

        // Bounds are checked because the indices come from the view and may not match the list,
        // for example -1 before anything is shown.
        for (int i = this.firstVisibleIndex; i <= this.lastVisibleIndex; ++i) {
            if (i >= 0 && i < messages.size()) {
                Message message = messages.get(i);
                if (!message.isRead) {
                    ReadReceiptsTask.execute(conversationsManager, message.threadId, message.messageId);
                }
            }
        }
    }

    @Override
    public void onMessageLoadingFailed(boolean auto) {
        // Automatic load failures leave the UI as it is. For a user-started load,
        // onLoadingFinished(false) follows setLoadingState's onLoadingFinished(true), so the view
        // is last told the load failed.
        if (!auto) {
            setLoadingState(false);
            getView().onLoadingFinished(false);
            getView().showLoadingMoreProgress(false);
        }

        // Cleared on every failure, so newer and older loads are not blocked after a failed up-to
        // load.
        loadingUpToSourceMessage = false;
    }

    public boolean onMessageLongClick(@Nullable Message message, int position) {
        // Screen-sharing events show their status; a long press on an ordinary message starts
        // selection mode unless it is already on. Returning true reports the press as handled.
        if (message != null && (message.eventType == Message.EventType.ScreenSharingStart
                || message.eventType == Message.EventType.ScreenSharingStop)) {
            getView().showMessageStatus(message);
            return true;
        } else if (!messageSelectionActive && message != null && message.eventType == Message.EventType.Message) {
            messageSelectionActive = true;
            getView().selectMessageAtIndex(position);
            return true;
        }
        return false;
    }

    /**
     * Priority 1 makes EventBus deliver this before default-priority subscribers on the same
     * thread mode, so they see shouldDisplayNotification already false for messages in the open
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMessageReceivedEvent(MessageReceivedEvent event) {
        String messageThreadId = event.getMessage().threadId;
        if (messageThreadId != null && messageThreadId.equals(this.threadId)) {
            load();
            event.shouldDisplayNotification = false;
        }
    }

    @Override
    public void onMessageSendFailed(
            @NonNull final MessageResponseStatus messageStatus,
            @NonNull final String cmid) {
        // Reloads for every failure status, so the list shows the failed state whatever the cause.
        load();
        switch (messageStatus) {
            case INCORRECT_CONTENT_KEY:
                // The first INCORRECT_CONTENT_KEY failure for a cmid resends it once, and the next
                // one only drops the record. Failures then alternate: the first resends, the
                // second stops, the third resends again.
                if (!resendingCmids.contains(cmid)) {
                    resendingCmids.add(cmid);
                    resendMessage(cmid);
                } else {
                    resendingCmids.remove(cmid);
                }
                break;
            case IB_VIOLATION:
                getView().showIBWarning();
                break;
            default:
                break;
        }
    }


    @Override
    public void onMessageSent(@NonNull final Message message) {
        // Merging replaces the pending local copy, matched by cmid, with the sent one.
        updateMessages(
                ListUtils.mergeNewEntry(messages, message, messageOrderComparator, messageEqualityComparator),
                false);
        // The thread type is copied onto the message before a reply is tracked; without a stream,
        // or when the message has no quote, nothing is tracked.
        if (streamData != null && MessageUtil.hasQuote(message.customEntities)) {
            message.threadType = streamData.stream.type;
            SymphonyAnalytics.trackFinishedReplying(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageStateUpdatedEvent(@NonNull final MessageStateUpdatedEvent event) {
        String threadId = event.getThreadId();
        if (threadId != null && threadId.equals(this.threadId)) {
            List<Message> messages = event.getMessages();
            // The local list shadows the field, hence this.messages below; the event's own list is
            // sorted in place before merging.
            Collections.sort(messages, messageOrderComparator);
            updateMessages(
                    ListUtils.mergeNewContent(this.messages, messages, messageOrderComparator, messageEqualityComparator),
                    false);
        }
    }

    @Override
    public void onMessagesChanged() {
        // Reloads newer messages first, then scrolls to the bottom, unless an initial deferral is
        // still waiting.
        load();
        scrollToBottomIfNeeded(true);
    }

    @Override
    public void onMessagesLoaded(@NonNull List<Message> newMessages, boolean final_) {
        // Any returning load ends the up-to state, even if it came from another kind of request.
        if (loadingUpToSourceMessage) {
            loadingUpToSourceMessage = false;
        }

        // When final_ is true the loading state is left unchanged, and the same flag makes the
        // update animate.
        if (!final_) {
            setLoadingState(false);
        }

        Collections.sort(newMessages, messageOrderComparator);
        updateMessages(
                ListUtils.mergeNewContent(messages, newMessages, messageOrderComparator, messageEqualityComparator),
                final_);
    }

    @Override
    public void onMessagesMarkedAsRead(@NonNull Set<String> messages) {
        // Works on a copy so removing found ids does not change the caller's set. It scans from
        // the newest message and stops once every id is found, and only the isRead flags change,
        // with no view update.
        final HashSet<String> messageIds = new HashSet<>(messages);
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            Message message = this.messages.get(i);
            if (messageIds.contains(message.messageId)) {
                message.isRead = true;
                messageIds.remove(message.messageId);
                if (messageIds.isEmpty()) {
                    return;
                }
            }
        }
    }

    public void onNewMessagesButtonClicked() {
        // Clearing the deferral first lets scrollToBottomIfNeeded run even when an initial
        // deferral was pending.
        userInteractedWithScroll();
        scrollToBottomIfNeeded(true);
    }

    public boolean onOriginalMessageClick(@Nullable String messageId) {
        // Tapping a quoted original scrolls to it without animation, through the same up-to load
        // as a source message.
        return loadUpToMessage(messageId, false, false);
    }

    public void onPhoneClick(@NonNull String phone) {
        getView().openApp(phone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDetailEvent(@NonNull final RoomDetailsEvent event) {
        final StreamData streamData = event.getStreamData();
        // Only details for this thread cause the stream to be fetched again.
        if (streamData != null && threadId.equals(streamData.stream.threadId)) {
            addSubscription(
                    DataServer.instance()
                    .getStreamAsync(threadId)
                    .subscribe(new ConversationsPresenterCallback(this, 6)));
        }
    }

    public void onSendErrorClick(Message message) {
        // Attachment failures offer resending without attachments only when there is text to send;
        // an attachment-only message can only be deleted.
        if (message.state.equals(Message.State.SendFailedAttachment)) {
            if (StringUtils.isNotEmpty(message.body)) {
                getView().showFailedMessageNoAttachmentsOptions(message.cmid);
            } else {
                getView().showFailedMessageDeleteOptions(message.cmid);
            }

        } else {
            getView().hideMessageOptionsMenu();
            // Other failures are classified from the delivery payload, and a status without its
            // own handling falls back to the generic failed-message options.
            final MessageResponseStatus status = ServerMessageDeliveryStatusConverter.getMessageStatus(message.messageDeliveryResponsePayload);
            switch (status) {
                case EFV3_ERROR:
                    getView().showEFError(message);
                    break;
                case DLP_BAD_REQUEST:
                    getView().showDlpBadRequest(message);
                    break;
                case IB_VIOLATION:
                    getView().showIBWarning();
                    break;
                default:
                    getView().showFailedMessageOptions(message.cmid);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(@NonNull final StreamUpdateEvent event) {
        // Stream events are ignored until this presenter's stream is known, since its thread id is
        // needed for the match.
        if (streamData == null || streamData.stream == null) {
            return;
        }

        // Hiding or leaving the stream closes the conversation view.
        if (event.streamId.equals(streamData.stream.threadId) && (event.hidden || event.left)) {
            markConversationClosed();
        }
    }

    public void onTitleClicked() {
        if (streamData != null) {
            getView().showConversationDetails(streamData, ConversationDetailsActivity.DetailType.MEMBERS);
        }
    }

    public void onURLClick(String url) {
        if (OpenableItemPolicyHelper.allowOpenUrl()) {
            getView().openUrl(url);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    public void onURLLongClick(String url) {
        if (isCopyPastePolicyEnabled()) {
            getView().copyUrlToClipboard(url);
        } else {
            getView().showCopyUrlNotAllowed();
        }
    }

    public void onUnreadMessagesButtonClicked() {
        userInteractedWithScroll();
        // Falls back to the top row when every message is read.
        final int firstUnreadIndex = getFirstUnreadIndex();
        if (firstUnreadIndex > -1) {
            getView().scrollToIndex(firstUnreadIndex, true);
        } else {
            getView().scrollToIndex(0, true);
        }
    }

    @Override
    public void onUploadComplete(@NonNull List<Attachment> attachments) {
        // Upload callbacks are posted to the main thread, so view work here runs there whatever
        // thread reports the upload.
        new Handler(Looper.getMainLooper()).post(new ClearStateRunnable(this));
    }

    @Override
    public void onUploadFailed(@NonNull String cmid, @Nullable AttachmentUploadObserver.AttachmentErrorType error) {
        new Handler(Looper.getMainLooper()).post(new AttachmentErrorRunnable(this, error));
    }

    @Override
    public void onUploadLimitExceeded(@NonNull List<String> messageIds) {
        new Handler(Looper.getMainLooper()).post(new AttachmentErrorRunnable(this, messageIds));
    }

    @Override
    public void onUploadProgress(int progress) {
        // Only multiples of 5 that differ from the stored value are posted, and a null stored
        // value counts as 0. So 3 is skipped, 5 is posted, and 5 again is skipped once it has been
        // stored.
        if (progress != (attachmentUploadProgress == null ? 0 : attachmentUploadProgress) && (progress % 5) == 0) {
            Log.d("Unfiltered upload progress: %s", progress);
            new Handler(Looper.getMainLooper()).post(new SetPositionRunnable(this, progress));
        }
    }

    public void replyMessage(@NonNull Message message) {
        getView().showReplyToMessage(message);
        SymphonyAnalytics.trackReplyEvent(message);
        SymphonyAnalytics.trackStartedReplying(message);
    }

    public void resendMessage(@NonNull String cmid) {
        // Loads the stored message by cmid first; the resend is done by the callback, with the DLP
        // warning not ignored.
        addSubscription(
                DataServer.instance()
                        .getMessageByCMIDAsync(cmid)
                        .subscribe(new ConversationActionCallback(this, cmid, false))
        );
    }

    public void resendMessageNoAttachments(@NonNull String cmid) {
        // The attachments are removed from the stored message before the resend task runs, so it
        // sends the text alone.
        addSubscription(
                DataServer.instance()
                        .removeAttachmentsForMessageAsync(cmid)
                        .subscribe(new ResendMessageTask(this, cmid))
        );
    }

    public void saveTypedMessage(@NonNull String cmid, @Nullable String body) {
        DataServer.instance().insertTypedMessage(threadId, cmid, body);
    }

    public void saveTypedMessageAsync(@NonNull String cmid, @Nullable Message quotedMessage) {
        addSubscription(DataServer.instance().insertTypedMessageAsync(threadId, cmid, quotedMessage != null ? quotedMessage.messageId : null).subscribe());
    }

    public void sendMessage(@NonNull final String cmid,
                            @NonNull final OldMessageDraft oldMessageDraft,
                            @Nullable final Message originalMessage) {
        // Without a stream nothing is checked or sent, and the draft stays in the composer.
        if (getStream() == null) {
            return;
        }

        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(new ConversationsPresenterCallback(this, 0))
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        // Inside this listener, originalMessage is the method parameter, so the
                        // field is cleared here while the parameter still travels to the send.
                        ConversationsPresenter.this.originalMessage = null;

                        final Runnable afterSendRunnable = new SendAfterProfanityCheck(
                                ConversationsPresenter.this,
                                cmid,
                                oldMessageDraft,
                                originalMessage
                        );

                        // Normally the saved draft is deleted first and the send runs when that
                        // finishes; for a local-only conversation the send runs at once.
                        if (!localOnly) {
                            addSubscription(DataServer.instance().deleteTypedMessageAsync(threadId).subscribe(new ConversationTask(afterSendRunnable)));
                        } else {
                            afterSendRunnable.run();
                        }
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned errorMessage, @NonNull String originalMessageBody, int tooltipYOffset) {
                        getView().showProfanityErrorInConversationToolbar(errorMessage,
                                originalMessageBody,
                                tooltipYOffset,
                                originalMessage);
                    }
                })
                .build()
                .check(BaseApp.getContext(),
                        oldMessageDraft.getNonFormattedText(),
                        createProfanityCheckerData(oldMessageDraft.getFormattedText(), oldMessageDraft.getMentions()));
    }

    public void showMessageStatus(@NonNull Message message) {
        getView().showMessageStatus(message);
    }

    @Override
    public void takeView(@NonNull IConversationsView view) {
        super.takeView(view);

        // The title starts with RoomType.None and 0 until the stream arrives through the
        // subscription below.
        getView().setConversationTitle(title, ConversationThread.RoomType.None, 0);

        Observable<StreamData> dataObservable = DataServer.instance()
                .getStreamAsync(threadId)
                .flatMap((rx.functions.Func1) new ConversationsPresenterCallback(this, 1)::localOrFetchedStream);
        Observable<StreamData> streamUpdateObservable = dataObservable
                .doOnNext(new ConversationsPresenterCallback(this, 2));
        addSubscription(streamUpdateObservable.subscribe(new ConversationsPresenterCallback(this, 3)));

        // A closed conversation is closed again on the new view instead of loading; otherwise the
        // first attach does the initial load and later attaches fetch only newer messages.
        if (!conversationClosed) {
            if (initialLoadPending) {
                initialLoadPending = false;
                loadInitialMessages();
            } else {
                load();
            }
        } else {
            getView().closeConversation();
        }
    }

    public void toggleBookmarked(@NonNull Message message) {
        bookmarkManager.toggleBookmarked(message);
    }

    /**
     * Any user scroll drops a pending scroll, including an initial deferral, so the user's
     * position wins.
     */
    public void userInteractedWithScroll() {
        deferredScroll = null;
    }

}
