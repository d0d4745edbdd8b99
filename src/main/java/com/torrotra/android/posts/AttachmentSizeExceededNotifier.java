/*
 * Works on a list of attachments in two ways: as an Rx function it combines the stored attachments
 * with an incoming list through MessageUtil.toMessageDetails, and as a deferred view call it tells
 * an ICreatePostView that the stored attachments are too large.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.utils.MessageUtil;

import java.util.List;

import rx.functions.Func1;

public final class AttachmentSizeExceededNotifier implements Func1, IBaseView.Proxy.Method {
    public final List attachments;

    public AttachmentSizeExceededNotifier(List attachments, int kind) {
        this.attachments = attachments;
    }

    @Override
    public Object call(Object obj) {
        List list = (List) obj;
        return MessageUtil.toMessageDetails(this.attachments, list);
    }

    @Override
    public void invoke(Object baseView) {
        ((ICreatePostView) baseView).attachmentSizeExceeded(this.attachments);
    }
}
