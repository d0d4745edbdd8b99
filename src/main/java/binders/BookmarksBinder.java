/*
 * One class plays two roles through two singletons: one creates the bookmarks presenter, and the
 * other, applied to a view, reports a failed fetch.
 */
package binders;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.bookmarks.BookmarksPresenter;
import com.torrotra.android.bookmarks.IBookmarksView;

/**
 * The bookmarks screen's presenter factory, and the view call that reports a failed fetch.
 */
public final class BookmarksBinder implements IPresenterFactory<BookmarksPresenter>, IBaseView.Proxy.Method<IBookmarksView> {

    /**
     * Both instances behave alike, since neither method reads instance state; the field name only
     * marks the role.
     */
    public static final BookmarksBinder BOOKMARKS_PRESENTER_FACTORY = new BookmarksBinder();

    public static final BookmarksBinder BOOKMARKS_FETCH_FAILED = new BookmarksBinder();

    @Override
    public BookmarksPresenter createPresenter() {
        return BookmarksPresenter.newInstance();
    }

    @Override
    public void invoke(@NonNull IBookmarksView view) {
        view.onFetchBookmarksFailed();
    }
}
