package com.torrotra.android.bookmarks;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.utils.MessageUtil;

import java.util.List;

import rx.functions.Func1;
/**
 * One class serves two roles: value holds a BookmarksSubscriber for call or a post id string for
 * invoke, set by whichever constructor was used.
 */
public final class BookmarkHandler implements Func1, IBaseView.Proxy.Method {
    public final Object value;

    @Override
    public Object call(Object obj) {
        return MessageUtil.toMessageDetails(((BookmarksSubscriber) this.value).messages, (List) obj);
    }

    @Override // com.torrotra.android.base.IBaseView.Proxy.Method
    public void invoke(Object obj) {
        ((IBookmarksView) obj).showPost((String) this.value);
    }

    public BookmarkHandler(BookmarksSubscriber callback) {
        this.value = callback;
    }

    public BookmarkHandler(String str) {
        this.value = str;
    }
}
