/*
 * Static helpers for attachments: collecting file ids, building a StreamData around a new public
 * post thread for a stream id, and opening an attachment. The openAttachment overloads all lead to
 * the four-argument one. The shorter ones fill in showFileNameInTitle as false and a handler from
 * BaseApp's core component factory. That method chooses PhotoViewerActivity only when
 * shouldOpenPhotoViewer agrees, and AttachmentsActivity otherwise. Either intent is launched
 * through IntentUtils.startActivitySafely.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.attachments.photos.PhotoViewerActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttachmentsManager {

    /**
     * Always returns a new mutable list, empty for a null or empty input. Ids keep the
     * collection's iteration order, and duplicates or null ids are copied as they are.
     */
    @NonNull
    public static List<String> getFileIdList(@Nullable Collection<Attachment> attachmentRefs) {
        if (CollectionUtils.isEmpty(attachmentRefs)) {
            return new ArrayList<>();
        }

        List<String> fileIds = new ArrayList<>();
        for (Attachment attachment : attachmentRefs) {
            fileIds.add(attachment.fileId);
        }
        return fileIds;
    }

    public static StreamData newFakeStreamData(String streamId) {

        // The thread is handed to StreamData before its id, public flag and post type are set on
        // that same object.
        ConversationThread ct = new ConversationThread();
        StreamData sd = new StreamData(ct);
        ct.threadId = streamId;
        ct.publicRoom = true;
        ct.type = ConversationThread.ThreadType.ConversationThreadPost;

        return sd;
    }

    public static void openAttachment(@NonNull Context context, @NonNull Attachment attachment) {
        openAttachment(context, attachment, false);
    }

    /**
     * Whether an image attachment should be opened in the embedded photo viewer.
     */
    @VisibleForTesting
    public static boolean shouldOpenPhotoViewer(@NonNull IAttachmentHandler attachmentHandler, @NonNull AttachmentType type) {
        // The checks stop at the first failure: a VIDEO attachment returns false without asking
        // the handler or the open-destination policy. An image needs both the handler's consent
        // and an EMBEDDED_VIEWER destination.
        if (type != AttachmentType.IMAGE) {
            return false;
        }

        if (!attachmentHandler.shouldUseEmbeddedViewerForImages()) {
            return false;
        }

        OpenableItemPolicyHelper.OpenAttachmentDestination dest =
                OpenableItemPolicyHelper.getOpenAttachmentDestination(AttachmentType.IMAGE);
        return dest == OpenableItemPolicyHelper.OpenAttachmentDestination.EMBEDDED_VIEWER;
    }

    public static void openAttachment(@NonNull Context context,
                                      @NonNull Attachment attachment,
                                      boolean showFileNameInTitle) {
        // A new handler is created from the core component factory on every call.
        openAttachment(context, BaseApp.getCoreComponentFactory().createAttachmentHandler(), attachment, showFileNameInTitle);
    }

    public static void openAttachment(@NonNull Context context,
                                      @NonNull IAttachmentHandler attachmentHandler,
                                      @NonNull Attachment attachment,
                                      boolean showFileNameInTitle) {

        Intent intent;
        // Both activities receive the same attachment and title flag; only the target screen
        // differs.
        if (shouldOpenPhotoViewer(attachmentHandler, attachment.getType())) {
            intent = PhotoViewerActivity.createIntent(context, attachment, showFileNameInTitle);
        } else {
            intent = AttachmentsActivity.createIntent(context, attachment, showFileNameInTitle);
        }

        IntentUtils.startActivitySafely(context, intent);
    }

}
