/*
 * Runs the delete, like and share actions on an existing post and reports every outcome to
 * registered Listener objects. It obtains them through allListeners() from
 * NonObservingBaseManager. Delete and share first ask the UI for confirmation and continue from
 * the DialogUtil.Listener the UI calls back. Like and delete send their requests through
 * DataServer right away. A share runs in this order: an entitlement check, then confirmation
 * (skipped when dlpReject is set), then performShare's canShare and emoji-ban checks, then a
 * profanity check (also skipped when dlpReject is set), and finally createPost. Each step can stop
 * the chain and report a specific failure.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DeletePostRequest;
import com.torrotra.android.core.api.request.channel.LikeMessageRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.emoji.EmojiBanChecker;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityChecker;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.RxScheduler;

import rx.functions.Action1;
import rx.Subscriber;
public class PostInteractionManager extends NonObservingBaseManager<PostInteractionManager.Listener> {

    /**
     * The UI implements these callbacks. The message argument tells it which post the callback is
     * about, so one implementation can serve many rows at once.
     */
    public interface Listener {

        void sharePostAcked(@NonNull MessageDetail message);

        void sharePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener);

        void sharePostCancelled(@NonNull Message message);

        void sharePostFailed(@NonNull Message message);

        void sharePostFailedEmojiBanCheck(@NonNull Message message);

        void sharePostFailedEntitlementCheck(@NonNull Message message);

        void sharePostFailedProfanityCheck(@NonNull Message message, @NonNull Spanned formattedText, @NonNull String plainText, int violationStartIndex);

        void likePostAcked(@NonNull MessageDetail message);

        void likePostFailed(@NonNull Message message);

        void deletePostAcked(@NonNull Message message);

        void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener);

        void deletePostCancelled(@NonNull Message message);

        void deletePostFailed(@NonNull Message message);

        void showEFViolation(@NonNull MessageDetail message, @Nullable String behavior);

    }

    //region constructors
    public PostInteractionManager() {
        super(Listener.class);
    }
    //endregion

    //region public methods
    public void delete(final Message message) {
        // Nothing is sent until the UI calls didConfirm. If the user cancels, only
        // deletePostCancelled is reported.
        allListeners().deletePostAskForConfirmation(message, new DialogUtil.Listener() {
            @Override
            public void didCancel() {
                // Notify UI
                allListeners().deletePostCancelled(message);
            }

            @Override
            public void didConfirm() {
                // Uses RxJava's two-action subscribe: the PostInteractionCallback tagged 0
                // receives onNext results, and the one tagged 1 receives errors.
                DataServer.instance().execute(new DeletePostRequest(message))
                        // Deliver result to callback
                        .subscribe(new PostInteractionCallback(PostInteractionManager.this, message, 0),
                                new PostInteractionCallback(PostInteractionManager.this, message, 1));
            }
        });
    }

    public void like(@NonNull final MessageDetail uiMessage) {
        final Message message = uiMessage.getMessage();
        // A post that is already liked is reported as acked without a request, so a repeated tap
        // cannot raise likeCount twice.
        if (message.isLiked) {
            // Notify UI
            allListeners().likePostAcked(uiMessage);
            return;
        }

        // Make request
        LikeMessageRequest likeMessageRequest = new LikeMessageRequest(message.messageId);
        DataServer.instance().execute(likeMessageRequest)
                // Deliver result to callback
                .subscribe(new Subscriber<DataResponse>() {
                    @Override
                    public void onCompleted() {
                        // No-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Notify UI
                        allListeners().likePostFailed(message);
                    }

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        // A response can arrive through onNext and still be an error. It is then
                        // reported as a failure and the cached message is left unchanged.
                        if (dataResponse.isError()) {
                            // Notify UI
                            allListeners().likePostFailed(message);
                        } else {
                            // Update cache with new count
                            message.likeCount++;
                            message.isLiked = true;

                            DataServer.instance().updatePostMessage(message);

                            // Notify UI
                            allListeners().likePostAcked(uiMessage);
                        }
                    }
                });
    }

    public void share(@NonNull final MessageDetail message, final boolean dlpReject) {
        final Message messageToShare = message.getMessage();
        // check if user has entitlement to write to post
        boolean hasWritePostEntitlement = EntitlementProviderBridge.getUserEntitlement().getHasWritePostEnabled();
        // Sharing needs both the user entitlement flag and the current contact's canWritePosts
        // permission. If either is missing, the share stops before any dialog is shown.
        if (!hasWritePostEntitlement || !ContactUtils.getCurrentUserContact().canWritePosts()) {
            allListeners().sharePostFailedEntitlementCheck(messageToShare);
            return;
        }
        // A share with dlpReject set skips the confirmation dialog and goes straight to
        // performShare.
        if (dlpReject) {
            performShare(message, dlpReject);
        } else {
            allListeners().sharePostAskForConfirmation(messageToShare, new DialogUtil.Listener() {

                @Override
                public void didConfirm() {
                    performShare(message, dlpReject);
                }

                @Override
                public void didCancel() {
                    // Notify UI
                    allListeners().sharePostCancelled(messageToShare);
                }
            });
        }
    }

    /**
     * Public, so it can be called without share's entitlement and confirmation steps. A message
     * that fails canShare returns with no listener callback at all, so the UI hears nothing in
     * that case.
     */
    public final void performShare(@NonNull MessageDetail message, boolean dlpReject) {
        Message messageToShare = message.getMessage();
        if (!messageToShare.canShare()) {
            return;
        }

        if (EmojiBanChecker.violatesEmojiBan(messageToShare.body, true)) {
            allListeners().sharePostFailedEmojiBanCheck(messageToShare);
            return;
        }

        // With dlpReject set, the profanity check is skipped and the post is created at once.
        if (dlpReject == true) {
            createPost(message, dlpReject);
        } else {
            // The message is read again from the same MessageDetail for use inside the listener.
            // Fresh stream data is generated, and its thread id is sent as the stream id of the
            // check request.
            final Message messageToShareCopy = message.getMessage();
            StreamData streamData = Message.generatePostStreamData();
            ProfanityChecker.getInstance().check(BaseApp.getContext(),
                    messageToShareCopy.body,
                    new OnProfanityCheckListener() {
                        @Override
                        public void onProfanityCheckFail(@NonNull Spanned formattedText, @NonNull String plainText, int violationStartIndex) {
                            allListeners().sharePostFailedProfanityCheck(messageToShareCopy, formattedText, plainText, violationStartIndex);
                        }

                        @Override
                        public void onProfanityCheckSuccess() {
                            // Passing false here matches this branch, which only runs when
                            // dlpReject is false.
                            createPost(message, false);
                        }
                    },
                    ProfanityCheckerData.builder()
                            .type(ProfanityCheckerType.MESSAGE)
                            .streamData(streamData)
                            .streamId(streamData.stream.threadId)
                            .text(messageToShareCopy.body)
                            .build());
        }
    }

    /**
     * The new post message is built on the IO scheduler. On success, MessageSendCallback receives
     * the original message, the dlpReject flag and the MessageDetail. Any error is reported as
     * sharePostFailed for the original message.
     */
    public final void createPost(@NonNull MessageDetail message, boolean dlpReject) {
        Message messageToShare = message.getMessage();
        Message.createPostMessage("", null)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(new MessageSendCallback(this, messageToShare, dlpReject, message), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        allListeners().sharePostFailed(messageToShare);
                    }
                });
    }
    //endregion
}
