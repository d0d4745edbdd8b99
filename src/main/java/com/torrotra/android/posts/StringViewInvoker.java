/*
 * Deferred view call carrying one string whose meaning depends on kind: a post to show, a DLP
 * bad-request message, an EF violation text, or a URL or app id to open or copy. Kind also fixes
 * the view type the call is replayed on.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;

public final class StringViewInvoker implements IBaseView.Proxy.Method {
    public final int kind;
    public final String value;

    public StringViewInvoker(String value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                this.value = value;
                return;
            default:
                this.value = value;
                return;
        }
    }

    @Override
    public final void invoke(Object baseView) {
        // 0 goes to BasePostMessagesView, 1 and 2 to ICreatePostView, and 3 and 4 to ViewPostView.
        // Kind 5 and any other value copy the string to the clipboard on ViewPostView.
        switch (this.kind) {
            case 0:
                ((BasePostMessagesView) baseView).showPost(this.value);
                return;
            case 1:
                ((ICreatePostView) baseView).showDlpBadRequest(this.value);
                return;
            case 2:
                ((ICreatePostView) baseView).showEFViolation(this.value);
                return;
            case 3:
                ((ViewPostView) baseView).openUrl(this.value);
                return;
            case 4:
                ((ViewPostView) baseView).openApp(this.value);
                return;
            default:
                ((ViewPostView) baseView).copyUrlToClipboard(this.value);
                return;
        }
    }
}
