/*
 * Declares what the post-creation screen can be told to show: attachment size and upload failures,
 * publish progress, success and failure, missing write permission, and several content-policy
 * rejections, including profanity marking. The nested Proxy implements the same interface by
 * handing each call, as a lambda, to the invoke method inherited from the attachment-options Proxy
 * base. Code that holds the Proxy can therefore call these methods whether or not a concrete view
 * is attached. The Proxy is generic over ICreatePostView, which is how its lambdas can call these
 * screen-specific methods.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.IBaseAttachmentOptionsView;

import java.util.List;

public interface ICreatePostView extends IBaseAttachmentOptionsView {

    /**
     * Every override passes its arguments into the lambda unchanged, so the proxy adds no logic of
     * its own. A method added to the interface must also get a forwarding override here, or the
     * class stops compiling.
     */
    final class Proxy extends IBaseAttachmentOptionsView.Proxy<ICreatePostView> implements ICreatePostView {

        @Override
        public void attachmentSizeExceeded(List<String> fileNames) {
            invoke(view -> view.attachmentSizeExceeded(fileNames));
        }

        @Override
        public void attachmentUploadFailed(@Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
            invoke(view -> view.attachmentUploadFailed(errorType));
        }

        @Override
        public void hideProfanityViolationView() {
            invoke(view -> view.hideProfanityViolationView());
        }

        @Override
        public void publishPostFailed() {
            invoke(view -> view.publishPostFailed());
        }

        @Override
        public void publishPostSuccess() {
            invoke(view -> view.publishPostSuccess());
        }

        @Override
        public void showCannotWritePosts() {
            invoke(view -> view.showCannotWritePosts());
        }

        @Override
        public void showDlpBadRequest(String body) {
            invoke(view -> view.showDlpBadRequest(body));
        }

        @Override
        public void showEFViolation(@Nullable final String behavior) {
            invoke(view -> view.showEFViolation(behavior));
        }

        @Override
        public void showEmojiBanViolationDialog() {
            invoke(view -> view.showEmojiBanViolationDialog());
        }

        @Override
        public void showProfanityViolationView(final Spanned violationSpanText, final String violationPlainText, final int violationIndex) {
            invoke(view -> view.showProfanityViolationView(violationSpanText, violationPlainText, violationIndex));
        }

        @Override
        public void showPublishPostProgressDialog() {
            invoke(view -> view.showPublishPostProgressDialog());
        }

        /**
         * Gives the base Proxy its typed self-reference by returning this instance as an
         * ICreatePostView.
         */
        @NonNull
        @Override
        public ICreatePostView returnThis() {
            return this;
        }
    }

    void attachmentSizeExceeded(List<String> fileNames);

    void attachmentUploadFailed(@Nullable AttachmentUploadObserver.AttachmentErrorType errorType);

    void hideProfanityViolationView();

    void publishPostFailed();

    void publishPostSuccess();

    void showCannotWritePosts();

    void showDlpBadRequest(String body);

    void showEFViolation(@Nullable String behavior);

    void showEmojiBanViolationDialog();

    /**
     * The spanned text carries the violation's formatting, the plain text holds the same words
     * without it, and violationIndex is an int position that goes with them.
     */
    void showProfanityViolationView(Spanned violationPostText, String violationPlainText, int violationIndex);

    void showPublishPostProgressDialog();
}
