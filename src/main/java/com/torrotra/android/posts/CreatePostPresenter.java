/*
 * Holds the state behind the create-post screen: image and file attachment lists, the message
 * being published and a DLP flag, all saved to and restored from a Bundle under fixed keys.
 * Publishing runs in stages: onPublishPostButtonClicked runs the emoji and profanity check, and on
 * success publishPost builds the post message on the IO scheduler and passes it to an
 * AttachmentCallback. Upload results then come back through the AttachmentUploadObserving
 * callbacks; onUploadComplete puts the uploaded attachments on postMessage, which must be non-null
 * by then, and sends it. The server response decides which view method reports the outcome.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.LazyProvider;
import com.torrotra.android.attachments.AttachmentCallback;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.BaseAttachmentsOptionsPresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import rx.Subscriber;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CreatePostPresenter extends BaseAttachmentsOptionsPresenter<ICreatePostView> implements AttachmentUploadObserver.AttachmentUploadObserving {

    @NonNull
    public final ArrayList<AttachmentFile> imageAttachmentFiles = new ArrayList<>();
    @NonNull
    public final ArrayList<AttachmentFile> fileAttachmentFiles = new ArrayList<>();
    @Nullable
    public Message postMessage = null;
    /**
     * onUploadComplete passes this field on as the first-DLP-warning flag; it is separate from
     * publishPost's parameter of the same name, which goes to the AttachmentCallback.
     */
    public boolean ignoreDlpWarning = false;

    public CreatePostPresenter() {
        super(new ICreatePostView.Proxy());
    }

    // region Restore interface
    @Override
    public void restoreInstanceState(@NonNull Bundle savedInstance) {
        super.restoreInstanceState(savedInstance);

        // Each list is cleared before refilling, so restoring replaces the contents rather than
        // appending; a missing or empty saved list leaves it empty. The local variables shadow the
        // fields, which is why this is used.
        imageAttachmentFiles.clear();
        ArrayList<AttachmentFile> imageAttachmentFiles = savedInstance.getParcelableArrayList("create_post_presenter_image_attachment_files");
        if (CollectionUtils.isNotEmpty(imageAttachmentFiles)) {
            this.imageAttachmentFiles.addAll(imageAttachmentFiles);
        }

        fileAttachmentFiles.clear();
        ArrayList<AttachmentFile> fileAttachmentFiles = savedInstance.getParcelableArrayList("create_post_presenter_file_attachment_files");
        if (CollectionUtils.isNotEmpty(fileAttachmentFiles)) {
            this.fileAttachmentFiles.addAll(fileAttachmentFiles);
        }

        // A missing key restores postMessage as null and the flag as false, the Bundle default.
        postMessage = (Message) savedInstance.getSerializable("create_post_presenter_post_message");
        ignoreDlpWarning = savedInstance.getBoolean("create_post_presenter_ignore_dlp_warning");
    }

    @Override
    public void saveInstanceState(@NonNull Bundle outState) {
        super.saveInstanceState(outState);

        outState.putParcelableArrayList("create_post_presenter_image_attachment_files", imageAttachmentFiles);
        outState.putParcelableArrayList("create_post_presenter_file_attachment_files", fileAttachmentFiles);

        outState.putSerializable("create_post_presenter_post_message", postMessage);
        outState.putBoolean("create_post_presenter_ignore_dlp_warning", ignoreDlpWarning);
    }
    // endregion Restore interface

    @Override
    public void takeView(@NonNull ICreatePostView view) {
        super.takeView(view);

        // Both the user's entitlement and the current contact must allow writing; otherwise the
        // view shows a toast and closes.
        boolean canWritePosts = EntitlementProviderBridge.getUserEntitlement().getHasWritePostEnabled() && ContactUtils.getCurrentUserContact().canWritePosts();

        if (!canWritePosts) {
            getView().showCannotWritePosts();
        }
    }

    public boolean isCopyPasteEnabled() {
        // When mobile entitlements are on, the pod entitlement alone decides; otherwise the basic
        // app policy's copy permission does.
        PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();

        // use the pod entitlement when mobile entitlements are enabled
        if (podEntitlement.getHasMobileEntitlementsEnabled()) {
            return podEntitlement.getHasCopyAndPasteEnabled();
        }

        // otherwise check the app policies
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
    }

    @Nullable
    public Message loadPastedMessageById(String messageId) {
        // A null id, such as a clip with no message, returns null without asking DataServer.
        if (messageId != null) {
            return DataServer.instance().getMessage(messageId);
        }
        return null;
    }

    public void addImageAttachment(@NonNull AttachmentFile attachmentFile) {
        imageAttachmentFiles.add(attachmentFile);
    }

    public void addFileAttachment(@NonNull AttachmentFile attachmentFile) {
        fileAttachmentFiles.add(attachmentFile);
    }

    public void removeImageAttachment(int index) {
        // An index outside the list is ignored; for example, index 2 on a two-item list removes
        // nothing.
        if (index >= 0 && imageAttachmentFiles.size() > index) {
            imageAttachmentFiles.remove(index);
        }
    }

    public void removeFileAttachment(int index) {
        if (index >= 0 && fileAttachmentFiles.size() > index) {
            fileAttachmentFiles.remove(index);
        }
    }

    @NonNull
    public List<AttachmentFile> getFileAttachmentFiles() {
        return fileAttachmentFiles;
    }

    @NonNull
    public List<AttachmentFile> getImageAttachmentFiles() {
        return imageAttachmentFiles;
    }

    public void onAttachmentIconClicked() {
        handleAttachmentIconClicked(new LazyProvider(this));
    }

    public void onPublishPostButtonClicked(String origPostText, String finalPostText, List<Entity> mentions) {
        // Emoji short names are checked, and emoji results go to a PostActionCallback. A profanity
        // failure shows the violation view; success hides it and publishes the message text with
        // the DLP warning flag set to false.
        EmojiAndProfanityHelper emojiAndProfanityHelper = EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(new PostActionCallback(this))
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned processedText, @NonNull String subheader, int startPosition) {
                        getView().showProfanityViolationView(processedText, subheader, startPosition);
                    }

                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().hideProfanityViolationView();
                        publishPost(finalPostText, mentions, false);
                    }
                }).build();

        Context context = BaseApp.getContext();
        // A fresh post stream is generated for each check, and its thread id doubles as the stream
        // id. The raw text is what gets checked, while the message text and mentions go in the
        // checker data.
        StreamData streamData = Message.generatePostStreamData();
        emojiAndProfanityHelper.check(context, origPostText, ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.MESSAGE)
                .streamData(streamData)
                .streamId(streamData.stream.threadId)
                .text(finalPostText)
                .entities(mentions)
                .build());
    }

    public void publishPost(String postText, List<Entity> mentions, boolean ignoreDlpWarning) {
        // The progress dialog is shown before the message is built asynchronously; any error while
        // building reports publishPostFailed, which dismisses it again.
        getView().showPublishPostProgressDialog();
        Message.createPostMessage(postText, mentions)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(new AttachmentCallback(this, ignoreDlpWarning, postText), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().publishPostFailed();
                    }
                });
    }

    public void sendPostMessage(boolean firstDLPWarning) {
        // The request is built from postMessage, and firstDLPWarning is passed through unchanged.
        MessageSendRequest request = new MessageSendRequest(postMessage, null, false, firstDLPWarning);
        DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().publishPostFailed();
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                if (dataResponse.isError()) {
                    // Status 451 shows the EF violation with the response_message field, and 400
                    // shows the server message as a DLP error; any other error status gets no
                    // extra view. In every error case publishPostFailed also runs, which dismisses
                    // the progress dialog and lets publishing be retried.
                    if (dataResponse.getStatusCode() == 451) {
                        String responseMessage = dataResponse.getString("response_message");
                        getView().showEFViolation(responseMessage);
                    } else if (dataResponse.getStatusCode() == 400) {
                        getView().showDlpBadRequest(dataResponse.getMessage());
                    }
                    getView().publishPostFailed();
                } else {
                    getView().publishPostSuccess();
                }
            }
        });
    }

    @Override
    public void onUploadComplete(@NonNull List<Attachment> attachments) {
        // The uploaded attachments replace whatever postMessage held before it is sent.
        postMessage.attachments = attachments;
        sendPostMessage(ignoreDlpWarning);
    }

    @Override
    public void onUploadProgress(int progress) {
        // nothing
    }

    @Override
    public void onUploadFailed(@NonNull String filename, @Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
        // Only the error type, which may be null, is passed on; the file name is not used.
        getView().attachmentUploadFailed(errorType);
    }

    @Override
    public void onUploadLimitExceeded(@NonNull List<String> errorAttachments) {
        // The names of the oversized attachments go to the view, which reports them after a short
        // delay.
        getView().attachmentSizeExceeded(errorAttachments);
    }

    @Override
    public boolean isCrossPod() {
        return false;
    }
}
