/*
 * Deferred view call that carries one MessageDetail and is replayed through a view proxy onto
 * either the post list view or the single post view. The kind number picks which callback receives
 * the message; ViewPostView.Proxy builds these with kinds 2 through 7.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

public final class MessageDetailInvoker implements IBaseView.Proxy.Method {
    public final MessageDetail detail;
    public final int kind;

    public MessageDetailInvoker(MessageDetail messageDetail, int kind) {
        // Every branch assigns the same field, so any int is accepted here, and an unlisted value
        // only changes which branch invoke takes.
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.detail = messageDetail;
                return;
            default:
                this.detail = messageDetail;
                return;
        }
    }

    @Override
    public final void invoke(Object baseView) {
        MessageDetail detail;
        // Kinds 0 and 1 deliver share and like acknowledgements to BasePostMessagesView. Kinds 2,
        // 3, 6 and 7 pass a loaded post to the matching ViewPostView load callback, and 4 and 5
        // are ViewPostView's share and like acknowledgements. Any kind above 6 reaches
        // onMyPostLoaded.
        switch (this.kind) {
            case 0:
                detail = this.detail;
                ((BasePostMessagesView) baseView).sharePostAcked(detail);
                break;
            case 1:
                detail = this.detail;
                ((BasePostMessagesView) baseView).likePostAcked(detail);
                break;
            case 2:
                detail = this.detail;
                ((ViewPostView) baseView).onSomeonePostSharedByMeLoaded(detail);
                break;
            case 3:
                detail = this.detail;
                ((ViewPostView) baseView).onSomeonePostLoaded(detail);
                break;
            case 4:
                detail = this.detail;
                ((ViewPostView) baseView).sharePostAcked(detail);
                break;
            case 5:
                detail = this.detail;
                ((ViewPostView) baseView).likePostAcked(detail);
                break;
            case 6:
                detail = this.detail;
                ((ViewPostView) baseView).onMyPostSharedBySomeoneLoaded(detail);
                break;
            default:
                detail = this.detail;
                ((ViewPostView) baseView).onMyPostLoaded(detail);
                break;
        }
    }
}
