/*
 * Turns each argument-free attachment view call into an enum constant. The invoke method casts the
 * given view to the interface that declares the call and then makes it. The constants carry no
 * data and are shared, so any of them can be passed wherever an IBaseView.Proxy.Method is
 * expected.
 */
package viewproxy;

import com.torrotra.android.attachments.IAttachmentListView;
import com.torrotra.android.attachments.IBaseAttachmentOptionsView;
import com.torrotra.android.base.IBaseView;

/**
 * The argument-free calls of the attachment views, one constant per view method.
 */
public enum ViewMessages implements IBaseView.Proxy.Method {
    // IAttachmentListView
    ATTACHMENTS_LOAD_FAILED,
    OPEN_URL_AND_ATTACHMENT_NOT_ALLOWED,
    // IBaseAttachmentOptionsView
    HIDE_ATTACHMENT_MENU_OPTION,
    SHOW_ATTACHMENT_DENIED,
    SHOW_ATTACHMENT_MENU_OPTION,
    SHOW_ATTACHMENT_OPTIONS,
    SHOW_ATTACHMENTS_NOT_ALLOWED;

    @Override
    public void invoke(Object view) {
        // A view that does not implement the interface a case casts to throws ClassCastException.
        switch (this) {
            case ATTACHMENTS_LOAD_FAILED:
                ((IAttachmentListView) view).onAttachmentsLoadFailed();
                return;
            case OPEN_URL_AND_ATTACHMENT_NOT_ALLOWED:
                ((IAttachmentListView) view).showOpenUrlAndAttachmentNotAllowed();
                return;
            case HIDE_ATTACHMENT_MENU_OPTION:
                ((IBaseAttachmentOptionsView) view).hideAttachmentMenuOption();
                return;
            case SHOW_ATTACHMENT_DENIED:
                ((IBaseAttachmentOptionsView) view).showAttachmentDenied();
                return;
            case SHOW_ATTACHMENT_MENU_OPTION:
                ((IBaseAttachmentOptionsView) view).showAttachmentMenuOption();
                return;
            case SHOW_ATTACHMENT_OPTIONS:
                ((IBaseAttachmentOptionsView) view).showAttachmentOptions();
                return;
            // The default branch serves SHOW_ATTACHMENTS_NOT_ALLOWED, the only constant without
            // its own case; a new constant added without a case would also end up here.
            default:
                ((IBaseAttachmentOptionsView) view).showAttachmentsNotAllowed();
                return;
        }
    }
}
