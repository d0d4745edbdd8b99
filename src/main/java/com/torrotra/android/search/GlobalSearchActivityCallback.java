/*
 * Connects the global search view to its activity. A submitted query string goes to the fragment
 * of the selected tab, and the back button finishes the activity; the kind argument is not stored.
 */
package com.torrotra.android.search;

import functional.Action;

public final class GlobalSearchActivityCallback implements Action, GlobalSearchView.SearchViewListener {
    public final GlobalSearchActivity activity;

    public GlobalSearchActivityCallback(GlobalSearchActivity activity, int kind) {
        super();
        this.activity = activity;
    }

    // Passes the query on to the fragment of the selected tab
    @Override
    public void call(Object arg) {
        String query = (String) arg;
        int selectedTabPosition = activity.mTabLayout.getSelectedTabPosition();
        ISearchable fragment = (ISearchable) activity.mTabViewPageAdapter.getFragment(selectedTabPosition);
        // If the adapter has no fragment for that tab, the query is dropped.
        if (fragment != null) {
            fragment.submitQuery(query);
        }
    }

    @Override
    public void onBackButton() {
        activity.finish();
    }
}
