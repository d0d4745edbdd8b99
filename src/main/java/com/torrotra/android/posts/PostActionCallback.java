/*
 * Bundles several unrelated post-screen callbacks; each instance serves one role, set by the
 * constructor's argument type, which fixes kind and the stored target. Presenter instances act as
 * a permission-result Action, and Spanned, error-type and Attachment instances act as deferred
 * view calls. A composer fragment instance gates copy and paste in the text action mode, and a
 * CreatePostPresenter instance handles a failed emoji check. Each method casts target to its own
 * expected type, so only the method matching the constructor used may be called.
 */
package com.torrotra.android.posts;

import android.text.Spanned;
import android.view.ActionMode;
import android.view.Menu;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.profanity.OnEmojiCheckListener;
import com.torrotra.android.views.composer.TextComposerInjection;

import functional.Action;

public final class PostActionCallback implements Action, IBaseView.Proxy.Method, TextComposerInjection.TextActionModeCallback, OnEmojiCheckListener {
    public final Object target;
    /**
     * 0 presenter, 1 spanned text, 2 composer fragment, 3 create-post presenter, 4 attachment
     * error type, 5 attachment. Only invoke reads it, and only 1 and 4 have branches of their own
     * there.
     */
    public final int kind;

    public PostActionCallback(BasePostMessagesPresenter presenter) {
        this.kind = 0;
        this.target = presenter;
    }

    public PostActionCallback(CreatePostFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public PostActionCallback(CreatePostPresenter target) {
        this.kind = 3;
        this.target = target;
    }

    public PostActionCallback(Spanned spannedString) {
        this.kind = 1;
        this.target = spannedString;
    }

    public PostActionCallback(AttachmentUploadObserver.AttachmentErrorType errorType) {
        this.kind = 4;
        this.target = errorType;
    }

    public PostActionCallback(Attachment attachment) {
        this.kind = 5;
        this.target = attachment;
    }

    @Override
    public void call(Object obj) {
        BasePostMessagesPresenter presenter = (BasePostMessagesPresenter) this.target;
        // A true result shows the loading indicator and then starts a fresh load. False leaves the
        // messages unloaded and tells the view the user cannot read posts.
        if (((Boolean) obj).booleanValue()) {
            presenter.getView().onLoadingStarted();
            presenter.messagesManager.load();
            return;
        }
        presenter.getView().showCannotReadPosts();
    }

    @Override
    public void invoke(Object baseView) {
        // Kind 1 reports a failed profanity check to the post list view, and kind 4 reports an
        // attachment upload failure to the composer view. Every other kind falls through to
        // opening the stored attachment on a ViewPostView.
        switch (this.kind) {
            case 1:
                ((BasePostMessagesView) baseView).sharePostFailedProfanityCheck((Spanned) this.target);
                return;
            case 4:
                ((ICreatePostView) baseView).attachmentUploadFailed((AttachmentUploadObserver.AttachmentErrorType) this.target);
                return;
            default:
                ((ViewPostView) baseView).openAttachment((Attachment) this.target);
                return;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false stops the text action mode from starting, which is how copy and paste
        // are blocked when the presenter disallows them.
        CreatePostFragment fragment = (CreatePostFragment) this.target;
        return fragment.getPresenter().isCopyPasteEnabled();
    }

    /**
     * When the emoji check rejects the text, this shows the emoji ban dialog through the
     * create-post presenter's view.
     */
    @Override
    public void onEmojiCheckFail() {
        ((CreatePostPresenter) this.target).getView().showEmojiBanViolationDialog();
    }
}
