/*
 * Two callbacks share this class, and the constructor used decides what target holds. call() takes
 * the Message created for a post. It gathers the CreatePostPresenter's image and file attachments
 * and refuses the whole send if any file is over the size limit. Otherwise it queues the uploads
 * through the shared post observer, and sends the text directly only when nothing was queued.
 * invoke() passes a loaded attachment list, with the text and flag, to an IAttachmentListView.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.posts.CreatePostPresenter;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import functional.Action;

import org.apache.commons.lang.StringUtils;

public final class AttachmentCallback implements IBaseView.Proxy.Method, Action
{
    /**
     * Holds a CreatePostPresenter from the first constructor or a List from the second; call() and
     * invoke() each cast it to their own type, so pairing a method with the other constructor
     * fails the cast.
     */
    public final Object target;
    public final boolean flag;
    public final String text;
    
    @Override
    public void call(final Object o) {
        final CreatePostPresenter createPostPresenter = (CreatePostPresenter)this.target;
        final boolean flag_ = this.flag;
        final String text_ = this.text;
        final Message post_message = (Message)o;
        // Message and flag are stored on the presenter so it still carries them after this call
        // returns.
        createPostPresenter.postMessage = post_message;
        createPostPresenter.ignoreDlpWarning = flag_;
        final ArrayList<AttachmentFile> list = new ArrayList<AttachmentFile>();
        // Image files come first in the combined list, then the other files.
        list.addAll(createPostPresenter.imageAttachmentFiles);
        list.addAll(createPostPresenter.fileAttachmentFiles);
        List<Attachment> queueAttachmentsUploading = null;
        if (CollectionUtils.isNotEmpty(list)) {
            final List<AttachmentDataProxy> fromUrisWithExtras = AttachmentDataProxy.fromUrisWithExtras(post_message.threadId, post_message.messageId, post_message.userId, list, null);
            final ArrayList<String> list2 = new ArrayList<String>();
            if (fromUrisWithExtras != null) {
                for (final AttachmentDataProxy attachmentDataProxy : fromUrisWithExtras) {
                    // Every oversized file is collected, not just the first, so the view can name
                    // all of them at once.
                    if (attachmentDataProxy.hasExceededSizeLimit()) {
                        list2.add(attachmentDataProxy.getName());
                    }
                }
            }
            if (list2.isEmpty()) {
                final AttachmentUploadObserver instance = AttachmentUploadObserver.POST_INSTANCE;
                // The presenter is registered for this thread before the requests are queued.
                instance.addObserver(post_message.threadId, createPostPresenter);
                queueAttachmentsUploading = instance.queueAttachmentUploadRequests(null, post_message.threadId, post_message, fromUrisWithExtras);
            }
            else {
                createPostPresenter.getView().attachmentSizeExceeded(list2);
                // Returning here also skips the text send, so one oversized file holds back the
                // whole post.
                return;
            }
        }
        // The list stays null when there were no files. Example: no files and text "hi" sends via
        // sendPostMessage(flag); queued uploads skip the direct send; no files and empty text does
        // nothing.
        if (CollectionUtils.isEmpty(queueAttachmentsUploading)) {
            if (StringUtils.isNotEmpty(text_)) {
                createPostPresenter.sendPostMessage(flag_);
            }
        }
    }
    
    @Override
    public void invoke(final Object o) {
        ((IAttachmentListView)o).onAttachmentsLoaded(this.text, (List)this.target, this.flag);
    }
    
    /**
     * Constructor for call(): (presenter, flag, text), which differs in order from the list
     * overload below.
     */
    public AttachmentCallback(final CreatePostPresenter target, final boolean flag, final String text) {
        this.target = target;
        this.flag = flag;
        this.text = text;
    }
    
    public AttachmentCallback(final String text, final List target, final boolean flag) {
        this.text = text;
        this.target = target;
        this.flag = flag;
    }
}
