package com.torrotra.android.attachments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.AttachmentUploadRequest;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.request.ThumbnailUploadRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;
import app.tasks.ActionDispatcher;
import transport.TaskAdapter;

/**
 * This is the core class for uploading attachments.  This is set as
 * the upload observer when uploading the attachment data.
 * When all attachments have been uploaded, the message send request
 * is executed.
 * Use the {@link MessageType} to know how the attachments should be
 * uploaded for conversation or post created messages.
 */
public enum AttachmentUploadObserver {

    /**
     * Message types and the specific behavior that should occur when they've finished
     * uploading their respective attachments.  Conversation based messages should update
     * the send state in the database as well.  Posts should not modify send state.
     */
    CONVERSATION_INSTANCE(MessageType.CONVERSATION),

    /**
     * Each enum constant is a process-wide singleton, so every map below is shared by all callers
     * of that constant. Conversation and post uploads never share tracking state.
     */
    POST_INSTANCE(MessageType.POST);

    /**
     * Observers of the upload events, by stream id.
     */
    private final Map<String, WeakReference<AttachmentUploadObserving>> mObserversByStreamId = new HashMap<>();

    /**
     * All the individual requests that are uploading attachment data, organized by message CMID.
     */
    private final Map<String, Set<BaseDataRequest>> mRequestSetByMessageCMID = new HashMap<>();

    /**
     * Messages waiting for their attachments to be uploaded.
     * Once complete, the message will be sent.
     */
    private final Map<String, Message> mMessageSendPrototypeByCMID = new HashMap<>();

    /**
     * A map of message CMIDs to whether or not the DLP warning should be ignored or not.
     */
    private final Map<String, Boolean> mIgnoreDLPWarningByCMID = new HashMap<>();

    /**
     * Message CMIDs with a failed request while other requests of the message are still tracked.
     */
    private final Set<String> mFailedMessageCMIDs = new HashSet<>();

    /**
     * The upload progress data for each stream.
     */
    private final Map<String, UploadProgressData> mUploadDataByStreamId = new HashMap<>();

    /**
     * list of attachments that were successfully uploaded.
     */
    private final List<Attachment> mAttachmentsUploaded = new ArrayList<>();

    /**
     * The origin of the attachment upload request, which depends on
     * the enum instance.  As long as it's not {@link MessageType#POST}
     * the behavior is similar.
     */
    @NonNull
    private final MessageType mMessageType;

    /**
     * Key used for storing the local stream id for an attachment.
     */
    public static final String STREAM_ID = "STREAM_ID";

    /**
     * Key used for storing the message CMID for an attachment.
     */
    public static final String MESSAGE_CMID = "MESSAGE_CMID";

    /**
     * Key used for storing the object id for an attachment.
     */
    public static final String OBJECT_ID = "OBJECT_ID";

    /**
     * Classes insterested in receiving status of the attachment upload should implement this interface.
     */
    public interface AttachmentUploadObserving {

        /**
         * Called when the size of the data being uploaded exceeds a preset maximum limit.
         *
         * @param fileNames the names of the files that exceeded the limit.
         */
        void onUploadLimitExceeded(@NonNull List<String> fileNames);

        /**
         * Called when the upload for a collection of data objects has completed.
         *
         * @param attachments the attachments that were successfully uploaded.
         */
        void onUploadComplete(@NonNull List<Attachment> attachments);

        /**
         * Called when the upload for a collection of data objects could not be completed.
         *
         * @param messageCMID the message CMID for the attachment that failed.
         */
        void onUploadFailed(@NonNull String messageCMID, @Nullable AttachmentErrorType errorType);

        /**
         * Called when the upload for data objects has advanced.
         *
         * @param percentComplete the percentage of data that has been written.
         */
        void onUploadProgress(int percentComplete);
    }

    /**
     * Defines all of the different places where attachment data
     * can originate from.  Some of the minor branches occur
     * depending on the origin.
     */
    public enum MessageType {

        /**
         * Attachments uploaded from a conversation stream directly.
         */
        CONVERSATION,

        /**
         * Attachments originating from a wall post.
         */
        POST,
    }

    /**
     * In handleUploadFailure only FileType changes the stored state, to SendFailedAttachment.
     * MissingEntitlement, Unknown and null all give SendFailed.
     */
    public enum AttachmentErrorType {
        FileType, MissingEntitlement, Unknown;
    }


    /**
     * Contains information about all of the requests for a given stream.
     */
    public static class UploadProgressData {

        /**
         * Requests still outstanding for the stream. The stream's entry is dropped from
         * mUploadDataByStreamId once this list empties.
         */
        public final List<BaseDataRequest> mRequests = new ArrayList<>();

        public int mTotalFiles;
        public int mTotalFailures;

        public long mTotalBytesUploaded;
        /**
         * Sum of the "size" property of every request registered for the stream, thumbnails
         * included. It is the denominator of the progress percentage.
         */
        public long mTotalBytes;
    }

    /**
     * Keep the origin of the upload request around.
     *
     * @param type the type of message that originated the request.
     */
    AttachmentUploadObserver(@NonNull MessageType type) {

        mMessageType = type;
    }

    /**
     * Associates a message CMID with a request so that it can be executed once all attachments
     * have been uploaded.
     *
     * @param request   the request to add.
     * @param messageId the message tracking CMID for adding the request to.
     */
    public final void addRequestForMessageCMID(@NonNull final BaseDataRequest request, @NonNull final String messageId) {

        // A message may have several requests: one per attachment plus one per thumbnail. The set
        // empties only when all of them have finished.
        Set<BaseDataRequest> requests = mRequestSetByMessageCMID.get(messageId);

        // The put below is needed because a newly created set is not yet in the map. A request
        // added twice stays once in the set.
        if (requests == null) {
            requests = new HashSet<>();
        }
        requests.add(request);

        // update the map with the existing request.
        mRequestSetByMessageCMID.put(messageId, requests);
    }

    /**
     * Adds the message CMID along with whether or not the DLP warning should be ignored when
     * sending this message.  If {@link Boolean#TRUE} is set as the value, the DLP warning should be
     * ignored.
     * @param messageCMID the message CMID which represents the message that's being sent.
     * @param ignoreDLPWarning whether or not the DLP warning should be ignored for this message.
     */
    public void addIgnoreDLPWarning(@NonNull final String messageCMID, final boolean ignoreDLPWarning) {

        // A later call for the same CMID replaces the earlier value. The entry is removed only
        // after it is read as true when the message is sent.
        mIgnoreDLPWarningByCMID.put(messageCMID, ignoreDLPWarning);
    }

    /**
     Adds the message send prototype that is sent once all of its attachments
     have been uploaded.
     @param messageId the CMID for the message.
     @param message the pre-write message.
     */
    public void addMessageSendPrototype(@NonNull final String messageId, @NonNull final Message message) {

        mMessageSendPrototypeByCMID.put(messageId, message);
    }


    /**
     * Allows for listeners of upload events to receive notification
     * by adding themselves as an observer.
     *
     * @param streamId the stream id to add as an observer for.
     * @param observer the object to notify.
     */
    public void addObserver(@NonNull final String streamId, @NonNull final AttachmentUploadObserving observer) {

        // Held weakly so a registered screen is not kept alive by this singleton. There is one
        // observer per stream, and a later call replaces the earlier one.
        final WeakReference<AttachmentUploadObserving> weakObserver = new WeakReference<>(observer);

        mObserversByStreamId.put(streamId, weakObserver);
    }

    /**
     * Associates a stream id with a request so that we can keep track of Requests inserted multiple times (e.g. in Conversation).
     * Also keeps track of totals for bytes and number of files for display on the UI.
     *
     * @param request  the request to add.
     * @param streamId the stream Id to add the attachment to.
     */
    public void addRequestForStreamId(@NonNull final DataRequest request, @NonNull final String streamId) {

        // Progress data is created on the first request of a stream and discarded once all its
        // requests finish.
        UploadProgressData uploadData = mUploadDataByStreamId.get(streamId);

        if (uploadData == null) {
            uploadData = new UploadProgressData();

            mUploadDataByStreamId.put(streamId, uploadData);
        }

        // add the file data to the collection.
        uploadData.mRequests.add(request);

        // The request must carry an Integer "size" property. A missing value fails on unboxing.
        // Files of 1000 and 3000 bytes give mTotalBytes 4000 and mTotalFiles 2.
        final int size = (Integer) request.getAdditionalProperty("size");

        uploadData.mTotalBytes += size;
        uploadData.mTotalFiles++;
    }

    /**
     * Creates and executes a request for uploading an attachment. If the upload is successful
     * and thumbnail data is present, a thumbnail upload request follows.
     *
     * @param conversationsManager the conversations manager that should be notified upon completion.
     * @param streamId    the local stream id for the attachment upload.
     * @param message     the pending message being sent.
     * @param dataProxy   the attachment to upload.
     */
    public final void uploadAttachmentRequest(@Nullable final ConversationsManager conversationsManager, @NonNull final String streamId,
                                              @NonNull final Message message, @NonNull final AttachmentDataProxy dataProxy) {

        // The request is registered in both tracking maps before it executes. The sets are then
        // never empty while it is in flight, even if the response arrives at once.
        final DataRequest uploadRequest = new AttachmentUploadRequest(streamId, dataProxy, this);

        uploadRequest.addAdditionalProperty(MESSAGE_CMID, message.cmid);

        // add this to the list of requests we expect.
        addRequestForStreamId(uploadRequest, streamId);

        addRequestForMessageCMID(uploadRequest, message.cmid);

        // retrieve the upload attachment request and execute it.
        final Observable<DataResponse> uploadRequestObservable = DataServer.instance().execute(uploadRequest);
        uploadRequestObservable.subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onError(final Throwable e) {

                // Errors from execution carry no server error type, so they are reported as
                // Unknown.
                handleUploadFailure(conversationsManager, uploadRequest, AttachmentErrorType.Unknown);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(final DataResponse uploadResponse) {

                if (!uploadResponse.isError()) {
                    final DataRequest dataRequest = uploadResponse.getRequest();

                    final String streamId = (String) dataRequest.getAdditionalProperty(STREAM_ID);
                    final Attachment attachment = (Attachment) uploadResponse.get("attachment");
                    final String messageCMID = (String) dataRequest.getAdditionalProperty(AttachmentUploadObserver.MESSAGE_CMID);

                    if (attachment != null) {

                        // Only an attachment with a non-empty fileId is recorded and listed for
                        // the observer. Without one, the request still counts as finished below.
                        if (StringUtils.isNotEmpty(attachment.fileId)) {
                            attachment.messageId = messageCMID;
                            attachment.streamId = streamId;

                            // add the attachment to the list of attachments that were successfully uploaded.
                            // This will be used to notify the UI upon completion.
                            mAttachmentsUploaded.add(attachment);

                            // store the object id on the request.
                            dataRequest.addAdditionalProperty(OBJECT_ID, attachment.objectId);

                            // record the uploaded file id in the database.
                            if (mMessageType == MessageType.CONVERSATION) {
                                // The file id and status are persisted only for conversation
                                // messages. Posts keep no send state.
                                DataServer.instance().updateAttachmentFileId(attachment);
                                DataServer.instance().insertAttachmentStatus(attachment.fileId, true);
                            }
                        }
                    } else if (mMessageType == MessageType.CONVERSATION) {

                        // no attachment came back from the server, so remove it from the database.
                        final String objectId = (String) dataRequest.getAdditionalProperty(OBJECT_ID);
                        DataServer.instance().removeAttachment(objectId);
                    }

                    final AttachmentDataProxy dataProxy = (AttachmentDataProxy) dataRequest.getAdditionalProperty("dataProxy");

                    // upload the thumbnail as well if this was an attachment upload with thumbnail data
                    if (dataRequest instanceof AttachmentUploadRequest && dataProxy.getEncryptedThumbnailData() != null) {
                        // The thumbnail is registered under the same stream and CMID before this
                        // attachment request is removed at the end of onNext. The request sets
                        // therefore never empty between the two, and the message is sent only
                        // after the thumbnail finishes.
                        final DataRequest thumbnailRequest = new ThumbnailUploadRequest(streamId, dataProxy);

                        thumbnailRequest.addAdditionalProperty(AttachmentUploadObserver.MESSAGE_CMID, messageCMID);

                        addRequestForStreamId(thumbnailRequest, streamId);

                        addRequestForMessageCMID(thumbnailRequest, messageCMID);

                        final Observable<DataResponse> thumbnailUploadRequestObservable = DataServer.instance().execute(thumbnailRequest);
                        thumbnailUploadRequestObservable.subscribe(new Subscriber<DataResponse>() {
                            @Override
                            public void onError(final Throwable e) {

                                handleUploadFailure(conversationsManager, thumbnailRequest, AttachmentErrorType.Unknown);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(final DataResponse uploadResponse) {

                                if (!uploadResponse.isError()) {
                                    final DataRequest dataRequest = uploadResponse.getRequest();

                                    final String streamId = (String) dataRequest.getAdditionalProperty(STREAM_ID);
                                    final String messageCMID = (String) dataRequest.getAdditionalProperty(AttachmentUploadObserver.MESSAGE_CMID);
                                    final String objectId = (String) dataRequest.getAdditionalProperty(AttachmentUploadObserver.OBJECT_ID);
                                    final Attachment attachment = (Attachment) uploadResponse.get("thumbnail");

                                    if (attachment != null) {
                                        // for all of the attachments that have been uploaded, add the thumbnail file id to their respective attachment.
                                        if (CollectionUtils.isNotEmpty(mAttachmentsUploaded) && objectId != null) {

                                            for (final Attachment uploadAttachment : mAttachmentsUploaded) {
                                                // Matching by objectId puts the thumbnail id into
                                                // the in-memory list that onUploadComplete hands to
                                                // the observer.
                                                if (uploadAttachment.objectId.equals(objectId)) {

                                                    // add the file id for this attachment.
                                                    uploadAttachment.thumbnailImages.put(AttachmentSize.LARGE, attachment.fileId);
                                                }
                                            }
                                        }
                                        // record the thumbnail file id in the database.
                                        if (mMessageType == MessageType.CONVERSATION) {
                                            if (StringUtils.isNotEmpty(attachment.fileId)) {
                                                final Attachment currentAttachment = DataServer.instance().getAttachment(objectId, false);
                                                if (currentAttachment != null) {
                                                    // A stored attachment may have no thumbnail map yet,
                                                    // so one is created before the LARGE entry is added.
                                                    if (currentAttachment.thumbnailImages == null)
                                                        currentAttachment.thumbnailImages = new HashMap<>();

                                                    currentAttachment.thumbnailImages.put(AttachmentSize.LARGE, attachment.fileId);

                                                    DataServer.instance().updateAttachmentFileId(currentAttachment);
                                                }
                                            }
                                        }
                                    }

                                    // The stream entry is removed first, which may fire
                                    // onUploadComplete. onRequestFinished then runs and may issue
                                    // the message send.
                                    removeRequestForStreamId(dataRequest, streamId, true);
                                    onRequestFinished(conversationsManager, dataRequest, streamId, messageCMID, true);
                                } else {
                                    handleUploadFailure(conversationsManager, uploadResponse.getRequest(), (AttachmentErrorType) uploadResponse.get("errorType"));
                                }
                            }
                        });

                    }

                    // This runs once the thumbnail request, if any, has already been registered.
                    // Removing the attachment request therefore never leaves the message with no
                    // pending requests too early.
                    removeRequestForStreamId(dataRequest, streamId, true);
                    onRequestFinished(conversationsManager, dataRequest, streamId, messageCMID, true);
                } else {
                    handleUploadFailure(conversationsManager, uploadResponse.getRequest(), (AttachmentErrorType) uploadResponse.get("errorType"));
                }
            }
        });
    }

    /**
     * Observers are cleared first so no callbacks reach the screens. Uploads already in flight
     * keep their tracking entries and still finish through the normal callbacks. Their stored
     * messages are removed, and so are the prototypes.
     */
    public void cancelAttachmentUploads() {

        // no longer send the attachments to observers
        mObserversByStreamId.clear();

        // remove all of the pending messages.
        for (final String messageCMID : mMessageSendPrototypeByCMID.keySet()) {

            DataServer.instance().removeMessageByCMID(messageCMID);
        }

        // clear all message CMIDs that were only pending.
        mMessageSendPrototypeByCMID.clear();
    }

    /**
     * Retrieves the set of all the requests for a given message id.
     *
     * @param messageId the uniquely identifying message id.
     * @return a set containing all of the requests for a given message id.
     */
    @Nullable
    public final Set<BaseDataRequest> getRequestsForMessageCMID(@NonNull final String messageId) {

        // Returns the live set held in the map, not a copy, or null once the message's last
        // request has finished.
        return mRequestSetByMessageCMID.get(messageId);
    }

    /**
     * Cleanup and respond to a request that failed.
     *
     * @param conversationsManager The conversations manager that may be used to update state
     * @param request              the request that failed.
     */
    public final void handleUploadFailure(@Nullable final ConversationsManager conversationsManager,
                                          @NonNull final DataRequest request, @Nullable AttachmentErrorType type) {

        final String streamId = (String) request.getAdditionalProperty(STREAM_ID);
        final String messageCMID = (String) request.getAdditionalProperty(AttachmentUploadObserver.MESSAGE_CMID);

        // remember the failure so the message is not sent when its other requests finish.
        mFailedMessageCMIDs.add(messageCMID);

        // remove this from the collection.
        removeRequestForStreamId(request, streamId, false);

        // correctly handle the request failure.
        onRequestFinished(conversationsManager, request, streamId, messageCMID, false);

        // the requests still remaining for the message.
        Set<BaseDataRequest> requests = getRequestsForMessageCMID(messageCMID);

        // update the message send state in the secure storage.
        final boolean isConversationInstance = mMessageType == MessageType.CONVERSATION;

        // onRequestFinished has just removed this request, and removes the map entry when the set
        // empties. The message is marked failed at once. Requests still in flight for it finish
        // without sending it.
        if (CollectionUtils.isEmpty(requests)) {
            mFailedMessageCMIDs.remove(messageCMID);
        }

        // Attachment upload for this messageCMID failed, clear this message from the map
        mMessageSendPrototypeByCMID.remove(messageCMID);
        if (isConversationInstance) {
            Message.State sendState = Message.State.SendFailed;
            if (type == AttachmentErrorType.FileType) {
                sendState = Message.State.SendFailedAttachment;
            }
            DataServer.instance().updateMessageStateByCMID(messageCMID, sendState, ClockUtils.currentTimeMillis());
        }

        // The observer is notified of every failed request, not only the last one of a message.
        notifyUploadFailed(streamId, messageCMID, type);
    }

    /**
     * Notifies the observer of a stream that an upload for a data object within it has failed.
     *
     * @param streamId    the stream id to which the data objects belongs.
     * @param messageCMID the message ID that failed to upload.
     */
    public final void notifyUploadFailed(@NonNull final String streamId, @NonNull final String messageCMID, @Nullable AttachmentErrorType type) {

        // notify all observers of the upload status.
        final WeakReference<AttachmentUploadObserving> weakObserver = mObserversByStreamId.get(streamId);
        final AttachmentUploadObserving observer = weakObserver == null ? null : weakObserver.get();

        if (observer != null) {

            observer.onUploadFailed(messageCMID, type);
        }
    }

    /**
     * Get the collection of message ids that are part of this request.
     *
     * @return the collection of message ids.
     */
    @NonNull
    public Collection<String> getMessageIds() {

        // A live key view of the pending prototypes. It changes as messages are sent, failed or
        // cancelled.
        return mMessageSendPrototypeByCMID.keySet();
    }

    /**
     * Removes the data request from the collection of its message.  Once the last
     * request for a conversation message has succeeded, the message send request
     * is executed.
     *
     * @param data        the data or thumbnail that was being uploaded.
     * @param streamId    the stream id that the proxy is from.
     * @param messageCMID The message CMID for this attachment that is uploading.
     * @param succeeded   if the upload succeeded.
     */
    public final void onRequestFinished(@Nullable final ConversationsManager conversationsManager,
                                        @NonNull final BaseDataRequest data,
                                        @NonNull final String streamId,
                                        @NonNull final String messageCMID, boolean succeeded) {

        Set<BaseDataRequest> requests = mRequestSetByMessageCMID.get(messageCMID);

        // nothing to do if no requests are tracked for the message.
        if (CollectionUtils.isNotEmpty(requests)) {

            // remove the upload request from the request set.
            requests.remove(data);

            // if we're all finished, remove the map entry.
            if (requests.isEmpty()) {

                // remove the entire set of the message for tracking CMID.
                mRequestSetByMessageCMID.remove(messageCMID);

                // a message with any failed request is not sent.
                final boolean anyFailed = mFailedMessageCMIDs.remove(messageCMID);

                // if it was successful, a message send request will need to be issued.
                if (succeeded && !anyFailed && mMessageType == MessageType.CONVERSATION) {

                    requests = mRequestSetByMessageCMID.get(messageCMID);

                    if (CollectionUtils.isEmpty(requests)) {
                        // this is the last request, issue a message send request.
                        Message message = mMessageSendPrototypeByCMID.get(messageCMID);

                        // no longer required to be in the map as the request for sending is about to be executed.
                        mMessageSendPrototypeByCMID.remove(messageCMID);

                        // A missing entry or a null value counts as false.
                        final boolean ignoreDLP = mIgnoreDLPWarningByCMID.containsKey(messageCMID) && BooleanUtils.nullToFalse(mIgnoreDLPWarningByCMID.get(messageCMID));

                        if (ignoreDLP) {
                            mIgnoreDLPWarningByCMID.remove(messageCMID);
                        }

                        // The prototype is optional. Without one, the stored message with this
                        // CMID is sent.
                        if (message == null) {
                            // fall back to the stored message when no prototype was added.
                            message = DataServer.instance().getMessage(messageCMID);
                        }

                        // the message may no longer exist.
                        if (message != null) {
                            // The attachment list is reloaded from storage for this stream and
                            // CMID. This replaces whatever the prototype carried, so fileIds
                            // recorded during upload are included.
                            message.attachments = DataServer.instance().getAttachments(streamId, messageCMID);

                            // issue the message send request.
                            final MessageSendRequest sendMessageRequest = new MessageSendRequest(message, null, true, ignoreDLP);

                            final Observable<DataResponse> sendMessageRequestObservable = DataServer.instance().execute(sendMessageRequest);
                            sendMessageRequestObservable.subscribe(new AttachmentEventHandler(conversationsManager));
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies the attachment upload observers that the current list of data objects
     * was over the predefined limit.
     *
     * @param streamId     the stream id to which the attachment being uploaded is within.
     * @param fileNamesHit the file names that exceeded the limit.
     */
    public void onUploadLimitExceeded(@NonNull final String streamId, @NonNull final List<String> fileNamesHit) {

        // notify all observers of the progress status.
        final WeakReference<AttachmentUploadObserver.AttachmentUploadObserving> weakObserver = mObserversByStreamId.get(streamId);
        final AttachmentUploadObserver.AttachmentUploadObserving observer = weakObserver == null ? null : weakObserver.get();

        if (observer != null) {
            observer.onUploadLimitExceeded(fileNamesHit);
        }
    }

    /**
     * Notifies all observers that an upload for a collection of data objects has advanced.
     *
     * @param streamId       the stream id to which the attachment being uploaded is within.
     * @param numberOfBytes  the number of bytes the bytes that were written.
     */
    public void onUploadProgress(@NonNull final String streamId, long numberOfBytes) {

        // Progress for a stream with no registered requests is ignored.
        final UploadProgressData uploadData = mUploadDataByStreamId.get(streamId);

        if (uploadData != null) {
            uploadData.mTotalBytesUploaded += numberOfBytes;

            // notify all observers of the progress status.
            final WeakReference<AttachmentUploadObserver.AttachmentUploadObserving> weakObserver = mObserversByStreamId.get(streamId);
            final AttachmentUploadObserver.AttachmentUploadObserving observer = weakObserver == null ? null : weakObserver.get();

            if (observer != null) {
                // When mTotalBytes is 0, a fixed 50 is shown. Example: with 4000 total bytes and
                // 1001 uploaded, the result is 25.025, rounded up to 26. Rounding up means any
                // partial progress shows at least 1.
                final double percentageComplete = uploadData.mTotalBytes == 0 ? 50 : (uploadData.mTotalBytesUploaded * 100.0) / uploadData.mTotalBytes;
                final int percentCompleteNormalized = (int) Math.ceil(percentageComplete);

                observer.onUploadProgress(percentCompleteNormalized);
            }
        }
    }

    /**
     * Initiates the process of uploading attachment data streams to the server and storage
     * backend.
     *
     * @param conversationsManager the conversations manager that should be notified upon completion.
     * @param streamId             the local stream id for the attachment upload.
     * @param message              the pending message being sent.
     * @param dataProxies          the streams to upload to the proper sources.
     * @return The list of pending attachments that have been queued
     */
    @NonNull
    public List<Attachment> queueAttachmentUploadRequests(@Nullable final ConversationsManager conversationsManager,
                                                          @NonNull final String streamId,
                                                          @NonNull final Message message,
                                                          @NonNull final Collection<AttachmentDataProxy> dataProxies) {

        // clear files left over for this stream when none of its uploads are pending
        if (!mUploadDataByStreamId.containsKey(streamId)) {
            removeUploadedAttachments(streamId);
        }

        // the attachments queued for upload.
        final List<Attachment> pendingAttachments = new ArrayList<>();
        final List<String> fileNamesHit = new ArrayList<>();

        for (final AttachmentDataProxy dataProxy : dataProxies) {

            // Over-limit files are skipped, not uploaded. Their names are reported together once,
            // after the loop.
            if (dataProxy.hasExceededSizeLimit()) {
                // add all file names that exceeded the limit.
                fileNamesHit.add(dataProxy.getName());

                // skip over the attachment.
                continue;
            }

            boolean addedAttachment = false;

            final byte[] encryptedData = dataProxy.getEncryptedData();
            final Attachment attachment = dataProxy.toAttachment();
            final String urlToAttachment = attachment.getFullUrl();
            final String objectId = dataProxy.getObjectId();

            // With encrypted data in hand the upload starts at once. Otherwise the stream is
            // loaded first, which needs both a URL and an objectId. A proxy with neither is
            // dropped silently and left out of the returned list.
            if (encryptedData != null) {
                // the data is present, simply upload.
                uploadAttachmentRequest(conversationsManager, streamId, message, dataProxy);

                // update the flag to reflect the attachment was added.
                addedAttachment = true;
            } else if (StringUtils.isNotEmpty(urlToAttachment) && StringUtils.isNotEmpty(objectId)) {

                // load the stream data and continue with the attachment's URL
                DataServer.instance().getStreamAsync(streamId)
                        .flatMap((rx.functions.Func1) new ActionDispatcher(attachment, urlToAttachment)::apply)
                        .subscribe(new ConversationCallback(this, dataProxy, objectId, message, conversationsManager, streamId), new TaskAdapter(this, streamId, message));

                addedAttachment = true;
            }

            if (addedAttachment) {
                // A fresh Attachment is built for the caller, separate from the one used to read
                // the URL above.
                final Attachment finishedAttachment = dataProxy.toAttachment();
                finishedAttachment.objectId = objectId;
                finishedAttachment.encrypted = true;
                finishedAttachment.messageId = message.messageId;
                // The size is the decrypted byte count, not the "size" property used for progress.
                finishedAttachment.size = dataProxy.getNumberOfDecryptedBytes();

                // add the attachment to the collection.
                pendingAttachments.add(finishedAttachment);
            }
        }

        if (CollectionUtils.isNotEmpty(fileNamesHit)) {
            onUploadLimitExceeded(streamId, fileNamesHit);
        }

        // return the attachment list to the caller.
        return pendingAttachments;
    }

    /**
     * Removes the data request from the collection.
     *
     * @param data      the data or thumbnail that was being uploaded.
     * @param streamId  the stream id that the proxy is from.
     * @param succeeded whether or not the attachment upload for the data was successful
     */
    public void removeRequestForStreamId(@NonNull final BaseDataRequest data, @NonNull String streamId, boolean succeeded) {

        // Called once per finished request, with succeeded false on failure. Unknown stream ids
        // are ignored.
        final UploadProgressData uploadProgressData = mUploadDataByStreamId.get(streamId);

        if (uploadProgressData != null) {
            uploadProgressData.mRequests.remove(data);

            if (!succeeded) {
                uploadProgressData.mTotalFailures++;
            }

            // if there's no more requests remaining for the given stream, we want to clean up and notify the observers.
            if (uploadProgressData.mRequests.isEmpty()) {
                final int totalAttachmentFailures = uploadProgressData.mTotalFailures;
                final List<Attachment> streamAttachments = removeUploadedAttachments(streamId);

                // onUploadComplete fires only when every request of the stream succeeded. With any
                // failure, the observer hears only the onUploadFailed calls.
                if (totalAttachmentFailures == 0) {
                    Log.d("Upload complete for stream");

                    // notify all observers of the progress status.
                    final WeakReference<AttachmentUploadObserving> weakObserver = mObserversByStreamId.get(streamId);
                    final AttachmentUploadObserver.AttachmentUploadObserving observer = weakObserver == null ? null : weakObserver.get();

                    if (observer != null) {
                        // Only the attachments uploaded for this stream are passed.
                        observer.onUploadComplete(streamAttachments);
                    }
                }
                // The counters are reset and the entry removed, so the next upload on this stream
                // starts from zero.
                uploadProgressData.mTotalBytes = 0;
                uploadProgressData.mTotalFiles = 0;
                uploadProgressData.mTotalFailures = 0;

                // completely remove the stream id from the data
                mUploadDataByStreamId.remove(streamId);
            }
        }
    }

    /**
     * Removes and returns the uploaded attachments recorded for a stream.
     */
    @NonNull
    private List<Attachment> removeUploadedAttachments(@NonNull final String streamId) {

        final List<Attachment> removed = new ArrayList<>();
        for (final Iterator<Attachment> it = mAttachmentsUploaded.iterator(); it.hasNext(); ) {
            final Attachment attachment = it.next();
            if (streamId.equals(attachment.streamId)) {
                removed.add(attachment);
                it.remove();
            }
        }
        return removed;
    }

}
