/*
 * Hosts the global search screen: a GlobalSearchView above four tabs for people, rooms, messages
 * and posts. Text typed into the search view is debounced by SearchableDebouncer. Each debounced
 * value replays onTabSelected for the current tab, which reads the view's text and passes it to
 * that tab's fragment as an ISearchable. The subscription and the search view listener are set up
 * in onResume and removed in onPause, so queries are pushed only while the activity is resumed. An
 * initial query can arrive in the EXTRA_INITIAL_SEARCH_TEXT intent extra.
 */
package com.torrotra.android.search;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.DummyTabViewViewModel;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.SearchableDebouncer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import org.apache.commons.lang.StringUtils;

/**
 * Activity for global search, with tabs for people, rooms, messages and posts.
 */
public class GlobalSearchActivity extends BaseTabViewActivity<BasePresenter,DummyTabViewViewModel> 
{
    /**
     * Intent extra key for text placed in the search view when the activity is created.
     */
    public static final String EXTRA_INITIAL_SEARCH_TEXT = "INITIAL_SEARCH_TEXT";

    public GlobalSearchView mSearchView;

    @Nullable
    public String initialSearchText;

    /**
     * Null whenever no debounce subscription is active. setupSearchAction relies on this to avoid
     * subscribing twice.
     */
    @Nullable
    public Subscription searchSubscription;

    /**
     * Built once on first request and then reused.
     */
    @Nullable
    public List<TabDefinition> tabDefinitions;

    @Override
    public int getLayout()
    {
        return R.layout.activity_globalsearch;
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState)
    {
        super.onInitializedCreate(savedInstanceState);

        mSearchView = findViewById(R.id.search_view);

        initialSearchText = getIntent().getStringExtra(EXTRA_INITIAL_SEARCH_TEXT);
        // A missing or empty extra leaves the search view untouched.
        if (StringUtils.isNotEmpty(initialSearchText))
        {
            mSearchView.setQuery( initialSearchText, true);
        }
		
        setupToolbar("");
    }
	
    @Override
    public void onPause()
    {
		// The listener is detached before unsubscribing, so nothing drives searches while paused.
		mSearchView.setSearchViewListener(null);
	    
	    RxUtils.unsubscribeSafely(searchSubscription);
		// Resetting the field to null lets the next onResume subscribe again.
		searchSubscription = null;
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setupSearchAction();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        super.onTabSelected(tab);

        // The current text of the search view is read here, not the debounced value, so tab
        // switches and debounced input both use the latest text.
        String query = mSearchView.userQuery();

        int position = mTabLayout.getSelectedTabPosition();

        // If the adapter has no fragment at this position, no query is sent.
        ISearchable searchable = (ISearchable) mTabViewPageAdapter.getFragment(position);
        if (searchable != null)
            searchable.submitQuery(query);
    }

    public void setupSearchAction()
    {
        if (searchSubscription == null)
        {
			//noinspection ConstantConditions
	        searchSubscription = SearchableDebouncer.debounceSearchView(mSearchView).subscribe(query -> onTabSelected(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition())));
        }

        // A new listener is attached on every resume, after the subscription exists.
        mSearchView.setSearchViewListener(new GlobalSearchActivityCallback(this, 1));
    }

    @NonNull
    @Override
    public  DummyTabViewViewModel createViewModel()
    {
        return new DummyTabViewViewModel();
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions()
    {
        if (tabDefinitions == null)
        {
            tabDefinitions = new ArrayList<>(3);
            tabDefinitions.add(new TabDefinition("PEOPLE_TAB_TAG", getString(R.string.str_search_people), null));

            tabDefinitions.add(new TabDefinition("ROOMS_TAB_TAG", getString(R.string.str_search_room), null));
            tabDefinitions.add(new TabDefinition("MESSAGES_TAB_TAG", getString(R.string.str_search_message), null));
            tabDefinitions.add(new TabDefinition("POSTS_TAB_TAG", getString(R.string.str_search_post), null));
	        
	        // One color state list is shared by all tabs.
	        ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.light_tab_text);
	        
	        // Every tab gets the same text colors.
	        for (TabDefinition tabDefinition : tabDefinitions)
	            tabDefinition.setTextColorStateList(colorStateList);
        }

        return tabDefinitions;
    }

    @Nullable
    @Override
    public BaseFragment onCreateTabFragment(@NonNull TabDefinition tabDefinition)
    {
        // These cases must match the tags used in getTabDefinitions, and an unknown tag gives no
        // fragment. Each tab's fragment receives queries through the ISearchable cast in
        // onTabSelected.
        switch (tabDefinition.getTag())
        {
            case "PEOPLE_TAB_TAG":
                return new ContactSearchFragment();
            case "ROOMS_TAB_TAG":
                return new RoomSearchFragment();
            case "POSTS_TAB_TAG":
            	return new PostSearchFragment();
            case "MESSAGES_TAB_TAG":
                return new SocialMessageSearchFragment();
            default:
            	return null;
        }
    }

    /**
     * ContactSearchFragment reads this on resume to re-run the current search.
     */
    public String getSearchQuery()
    {
        return mSearchView.userQuery();
    }
    
	@Override
	public final boolean shouldAlwaysBlockScreenshots()
	{
		// Screenshots are never blocked for this activity always, and the method is final so
		// subclasses cannot change it.
		return false;
	}
}
