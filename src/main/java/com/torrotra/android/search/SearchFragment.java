package com.torrotra.android.search;

import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;

/**
 * A tab of the global search screen. GlobalSearchActivity hands each tab the query through
 * submitQuery.
 */
public abstract class SearchFragment extends BaseFragment<BasePresenter> implements ISearchable {
}
