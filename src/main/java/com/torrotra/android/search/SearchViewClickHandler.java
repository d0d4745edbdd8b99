/*
 * Handles clicks on the global search view by kind. Kind 0 calls onEmptyTextBtnClick; kind 1 and
 * any other value both clear the search text and then tell the listener that back was pressed.
 */
package com.torrotra.android.search;

import android.view.View;

public final class SearchViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final GlobalSearchView searchView;

    public SearchViewClickHandler(GlobalSearchView searchView, int kind) {
        super();
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            searchView.onEmptyTextBtnClick();
        }
        else if (kind == 1) {
            searchView.mSearchText.setText(null);
            GlobalSearchView.SearchViewListener listener = searchView.searchViewListener;
            // The listener is optional; with none set, the click only clears the text.
            if (listener != null) {
                listener.onBackButton();
            }
        }
        else {
            searchView.mSearchText.setText(null);
            GlobalSearchView.SearchViewListener listener = searchView.searchViewListener;
            if (listener != null) {
                listener.onBackButton();
            }
        }
    }
}
