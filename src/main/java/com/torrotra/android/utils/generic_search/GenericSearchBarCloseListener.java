package com.torrotra.android.utils.generic_search;

import android.view.View;

/**
 * Closes the activity of the given {@link GenericSearchBar} when the navigation icon is clicked.
 */
public final class GenericSearchBarCloseListener implements View.OnClickListener {
  public final GenericSearchBar searchBar;

  public GenericSearchBarCloseListener(final GenericSearchBar searchBar) {
    this.searchBar = searchBar;
  }

  @Override
  public final void onClick(View v) {
    // Finishing without setting a result leaves the caller with RESULT_CANCELED.
    searchBar.activity.finish();
  }
}
