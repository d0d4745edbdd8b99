/*
 * View contract for the attachment option controls, implemented by BaseAttachmentOptionsFragment
 * and driven by BaseAttachmentsOptionsPresenter. The abstract Proxy turns each call into invoke
 * with a fixed ViewMessages constant, since none of these calls takes arguments. Its methods are
 * final, so subclasses only add their own view's calls.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.base.IBaseView;

import viewproxy.ViewMessages;

public interface IBaseAttachmentOptionsView extends IBaseView {

    /**
     * The fragment's version remembers the request even when the menu item does not exist yet.
     */
    void hideAttachmentMenuOption();

    void showAttachmentDenied();

    void showAttachmentMenuOption();

    void showAttachmentOptions();

    void showAttachmentsNotAllowed();

    /**
     * Proxy for {@link IBaseAttachmentOptionsView}
     */
    abstract class Proxy<V extends IBaseAttachmentOptionsView> extends IBaseView.Proxy<V> implements IBaseAttachmentOptionsView {

        @Override
        public final void hideAttachmentMenuOption() {
            invoke(ViewMessages.HIDE_ATTACHMENT_MENU_OPTION);
        }

        @Override
        public final void showAttachmentDenied() {
            invoke(ViewMessages.SHOW_ATTACHMENT_DENIED);
        }

        @Override
        public final void showAttachmentMenuOption() {
            invoke(ViewMessages.SHOW_ATTACHMENT_MENU_OPTION);
        }

        @Override
        public final void showAttachmentOptions() {
            invoke(ViewMessages.SHOW_ATTACHMENT_OPTIONS);
        }

        @Override
        public final void showAttachmentsNotAllowed() {
            invoke(ViewMessages.SHOW_ATTACHMENTS_NOT_ALLOWED);
        }
    }
}
