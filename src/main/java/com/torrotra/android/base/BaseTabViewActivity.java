/*
 * Hosts a ViewPager of fragments paired with a TabLayout, where a subclass supplies the tab
 * definitions, the fragment for each tab and a view model. onInitializedCreate wires the adapter
 * to the pager and the tabs to the pager, then setupTabLayout builds a custom view per tab from
 * its definition. The adapter records, by position, the tag of every fragment it instantiates, and
 * saves that map in instance state, so getFragment can find the live fragments after recreation.
 * Tab callbacks route to BaseFragment toolbar and reselect hooks, or to the onNewUi hooks for any
 * other fragment type.
 */
package com.torrotra.android.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrotra.android.R;
import com.torrotra.android.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTabViewActivity<P extends BasePresenter, V extends BaseTabViewViewModel> extends BaseActivity<P>
    implements TabLayout.OnTabSelectedListener {

  /**
   * Active and inactive colors are read by TabViewHolder.setSelected to tint icon tabs; label tabs
   * do not use them.
   */
  @ColorRes
  public static final int tabColorActiveRes = R.color.bottom_navigation_bar_active;
  @ColorRes
  public static final int tabColorInactiveRes = R.color.bottom_navigation_bar_inactive;

  public TabLayout mTabLayout;
  public ViewPager mViewPager;
  public TabViewPageAdapter mTabViewPageAdapter;
  /**
   * Starts at 0 and is updated only in onTabSelected; refreshToolbar and onTabReselected use it to
   * find the current fragment.
   */
  public int mCurrentTabIndex = 0;
  /**
   * Bundle key under which the adapter saves, and from which it restores, the
   * position-to-fragment-tag map.
   */
  private static final String FRAGMENT_TAG_KEY = "fragment_tag_key";
  @Nullable
  public V viewModel;


  /**
   * Any layout returned here must contain view_pager and sliding_tabs, because onInitializedCreate
   * looks up both ids without null checks.
   */
  @LayoutRes
  public int getLayout() {
    return R.layout.activity_tab_view;
  }

  @Override
  @IdRes
  public Integer getNetworkBannerResId() {
      return R.id.network_banner_under_tabs;
  }

  /**
   * The adapter gets savedInstanceState so fragment tags from before recreation are restored.
   * setupWithViewPager runs before setupTabLayout because TabLayout then observes the adapter, and
   * the notifyDataSetChanged in setupTabLayout creates the tabs it then decorates.
   */
  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);

    setContentView(getLayout());

    mViewPager = findViewById(R.id.view_pager);

    mTabViewPageAdapter = new TabViewPageAdapter(getSupportFragmentManager(), savedInstanceState);
    mViewPager.setAdapter(mTabViewPageAdapter);

    mTabLayout = findViewById(R.id.sliding_tabs);
    mTabLayout.setupWithViewPager(mViewPager);

    // The view model is created before setupTabLayout, so it is already set when getTabDefinitions
    // and onCreateTabFragment run.
    viewModel = createViewModel();

    setupTabLayout();
  }

  @NonNull
  public abstract V createViewModel();

  /**
   * The null check covers an activity that finished before onInitializedCreate ran, in which case
   * the adapter was never created.
   */
  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mTabViewPageAdapter != null) {
      mTabViewPageAdapter.onSaveInstanceInstate(outState);
    }
  }

  /**
   * Looks up the fragment by mCurrentTabIndex rather than the tab argument; if no fragment was
   * recorded for that index, onNewUiTabReselected receives null.
   */
  @Override public void onTabReselected(TabLayout.Tab tab) {

    Fragment fragment = mTabViewPageAdapter.getFragment(mCurrentTabIndex);
    if(fragment instanceof BaseFragment){
      ((BaseFragment) fragment).onReselected();
    }
    else
      onNewUiTabReselected(fragment);
  }

  /**
   * The status banner is cleared and its next display delayed by 2000. The selected index drives a
   * smooth pager scroll, and the toolbar and options menu are refreshed only when the BaseFragment
   * is attached and offers a title or a custom title view.
   */
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    clearStatusBanner(false);
    if (mStatusBannerManager != null)
      mStatusBannerManager.setInitialDelay(2000);
    TabViewHolder holder = (TabViewHolder) tab.getTag();
    if (holder != null) {
      holder.setSelected(true);
    }
    mCurrentTabIndex = tab.getPosition();
    mViewPager.setCurrentItem(mCurrentTabIndex, true);

    Fragment fragment = mTabViewPageAdapter.getFragment(mCurrentTabIndex);
    if(fragment instanceof BaseFragment){
      if (((BaseFragment) fragment).isAdded() &&
          (((BaseFragment) fragment).getTitle() != null ||
              ((BaseFragment) fragment).getCustomTitleView() != null)) {
        refreshToolbar();
        invalidateOptionsMenu();
      }
    }
    else
      onNewUiTabSelected(fragment);
  }

  /**
   * Only untints the tab; mCurrentTabIndex is left for onTabSelected to change.
   */
  @Override public void onTabUnselected(TabLayout.Tab tab) {
    TabViewHolder holder = (TabViewHolder) tab.getTag();
    if (holder != null) {
      holder.setSelected(false);
    }
  }

  /**
   * A custom title view takes precedence over a title; if a BaseFragment has neither, the toolbar
   * is left unchanged.
   */
  @Override
  public void refreshToolbar() {
    Fragment fragment = mTabViewPageAdapter.getFragment(mCurrentTabIndex);
    if(fragment instanceof BaseFragment){
      BaseFragment curFragment = (BaseFragment)fragment;

      View mCustomTitleView = curFragment.getCustomTitleView();
      if (mCustomTitleView != null) {
        setToolbarCustomTitleView(mCustomTitleView);
      } else {
        String mTitle = curFragment.getTitle();
        if (mTitle != null) {
          setToolbarTitle(mTitle);
        }
      }
    }
    else
      onNewUiRefreshToolbar(fragment);
  }

  public void setTabMode(int mode) {
    mTabLayout.setTabMode(mode);
  }

  /**
   * Describes one tab as either an icon or a text label. The icon constructor leaves label null
   * and the label constructors leave iconId at 0, and TabViewHolder shows the label whenever one
   * is set.
   */
  public static class TabDefinition {

    @NonNull
    public final String tag;
    @Nullable
    public CharSequence label;
    @Nullable
    public String badgeValue;
    @DrawableRes
    public int iconId;
    @NonNull
    public final String contentDescription;
    @Nullable
    public ColorStateList textColorStateList;

    public TabDefinition(@NonNull String tag, @DrawableRes int iconId, @Nullable String badgeValue,
        @NonNull String contentDescription) {
      this.tag = tag;
      this.iconId = iconId;
      this.badgeValue = badgeValue;
      this.contentDescription = contentDescription;
    }


    /**
     * The content description defaults to the label's text, so a label "Inbox" is also announced
     * as "Inbox".
     */
    public TabDefinition(@NonNull String tag, @NonNull CharSequence label, @Nullable String badgeValue) {
      this(tag, label, badgeValue, label.toString());
    }

    public TabDefinition(@NonNull String tag, @NonNull CharSequence label, @Nullable String badgeValue,
        @NonNull String contentDescription) {
      this.tag = tag;
      this.label = label;
      this.badgeValue = badgeValue;
      this.contentDescription = contentDescription;
    }


    @Nullable
    public String getBadgeValue() {
      return badgeValue;
    }

    @NonNull
    public String getContentDescription() {
      return contentDescription;
    }

    public int getIconId() {
      return iconId;
    }

    @Nullable
    public CharSequence getLabel() {
      return label;
    }

    public String getTag() {
      return tag;
    }

    @Nullable
    public ColorStateList getTextColorStateList() {
      return textColorStateList;
    }

    public void setBadgeValue(@Nullable String badgeValue) {
      this.badgeValue = badgeValue;
    }

    /**
     * Sets the colors used by the label text view.
     */
    public void setTextColorStateList(@Nullable ColorStateList textColorStateList) {
      this.textColorStateList = textColorStateList;
    }
  }

  /**
   * Binds the views of one inflated tab_badged layout and is stored as the tab's tag, so selection
   * callbacks can recolor it.
   */
  public static class TabViewHolder {

    public final TextView label;
    public final TextView badge;
    public final ImageView icon;

    public TabViewHolder(@NonNull View tag, @NonNull TabDefinition tabDefinition) {
      icon = tag.findViewById(R.id.tab_icon);
      label = tag.findViewById(R.id.tab_label);
      badge = tag.findViewById(R.id.tab_badge);

      // A label hides the icon. Otherwise the icon drawable is wrapped with DrawableCompat so
      // setSelected can tint it later.
      if (tabDefinition.getLabel() != null) {
        label.setText(tabDefinition.getLabel());
        label.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
      } else {
        int iconId = tabDefinition.getIconId();
        icon.setImageDrawable(DrawableCompat.wrap(ContextCompat.getDrawable(icon.getContext(), iconId)));
        label.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
      }
      setBadge(tabDefinition.getBadgeValue());
      tag.setContentDescription(tabDefinition.getContentDescription());

      ColorStateList textColorStateList = tabDefinition.getTextColorStateList();
      if (textColorStateList != null) {
        label.setTextColor(textColorStateList);
      }
    }


    public void setBadge(@Nullable String badgeValue) {
      // Tab badges are always hidden.
      ViewUtils.setVisibility(badge, false);
    }


    /**
     * The inactive color is used both as the unselected tint and as the default. A label tab only
     * gets its selected state, which a color state list set on the definition can react to.
     */
    public void setSelected(boolean selected) {
      if(icon.getVisibility() == View.VISIBLE) {
        int colorDefaultRes = ContextCompat.getColor(icon.getContext(), tabColorInactiveRes);
        int colorSelectedRes = selected
            ? ContextCompat.getColor(icon.getContext(), tabColorActiveRes)
            : colorDefaultRes;
        DrawableCompat.setTint(icon.getDrawable(), colorSelectedRes);
      }
      label.setSelected(selected);
    }
  }

  /**
   * Page count and order come from tabs; fragmentTags maps each page position to the tag of the
   * fragment created there.
   */
  public class TabViewPageAdapter extends FragmentPagerAdapter {

    public final List<TabDefinition> tabs = new ArrayList<>();
    public final Map<Integer, String> fragmentTags;

    /**
     * With saved state, the map is the one saved by onSaveInstanceInstate under FRAGMENT_TAG_KEY;
     * otherwise it starts empty.
     */
    public TabViewPageAdapter(@NonNull FragmentManager fm, @Nullable Bundle savedState) {
      super(fm);
      if (savedState != null) {
        fragmentTags = (HashMap<Integer, String>) savedState.getSerializable(FRAGMENT_TAG_KEY);
      } else {
        fragmentTags = new HashMap<>();
      }
    }

    /**
     * A position at or beyond the tab count yields null; a negative position is not guarded and
     * reaches tabs.get.
     */
    @Nullable
    public String getBadgeValue(int position) {
      String badgeValue = null;
      if (position < getCount()) {
        badgeValue = tabs.get(position).getBadgeValue();
      }
      return badgeValue;
    }

    @Override
    public int getCount() {
      return tabs.size();
    }

    /**
     * Returns null until a fragment has been instantiated at this position. Otherwise the fragment
     * is looked up by its recorded tag, which can also yield null, and the onNewUiGetFragment hook
     * is called with the result first.
     */
    @Nullable
    public Fragment getFragment(int position) {
      String tag = fragmentTags.get(position);
      if (tag == null) {
        return null;
      }
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
      onNewUiGetFragment(fragment);
      return fragment;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment with the generated tag already exists,
     * so the subclass factory runs once per page per fragment manager.
     */
    @Override
    public Fragment getItem(int position) {
      return onCreateTabFragment(tabs.get(position));
    }

    /**
     * FragmentPagerAdapter builds each fragment's tag from this id, so a fragment follows its
     * definition's tag string rather than its position, and a reordered tab keeps its fragment.
     */
    @Override
    public long getItemId(int position) {
      return tabs.get(position).tag.hashCode();
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so pages
     * are instantiated again and fragmentTags is rewritten.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Nullable
    public TabDefinition getTabDefinition(int position) {
      TabDefinition tabDefinition = null;
      if (position < getCount()) {
        tabDefinition = tabs.get(position);
      }
      return tabDefinition;
    }

    /**
     * Records the tag the fragment manager assigned, overwriting any earlier entry for this
     * position, so getFragment stays in step with the pager.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      Object object =  super.instantiateItem(container, position);

      if (object instanceof Fragment) {
        Fragment fragment = (Fragment) object;
        String tag = fragment.getTag();
        fragmentTags.put(position, tag);
      }

      return object;
    }

    /**
     * The map is a HashMap from either constructor branch, which is what allows the Serializable
     * cast.
     */
    public void onSaveInstanceInstate(@NonNull Bundle outState) {
      outState.putSerializable(FRAGMENT_TAG_KEY, (Serializable) fragmentTags);
    }

    /**
     * Replaces the whole list; the pager only sees the change after notifyDataSetChanged, which
     * setupTabLayout calls right after.
     */
    public void setItems(@NonNull List<TabDefinition> tabs) {
      this.tabs.clear();
      this.tabs.addAll(tabs);
    }
  }

  /**
   * Get the list of tabs
   *
   * @return the list of tabs you want to add to the layout
   */
  @NonNull
  public abstract List<TabDefinition> getTabDefinitions();

  /**
   * Handle creating the fragment associated with a tab
   *
   * @param tabDefinition the tab to create the fragment for
   *
   * @return fragment of the corresponding tab
   */
  public abstract @Nullable Fragment onCreateTabFragment(@NonNull TabDefinition tabDefinition);

  /**
   * Loads the definitions, refreshes the pager, then gives each tab with a matching definition a
   * fresh custom view and holder, tinted to match its current selection. Tabs beyond the adapter
   * count or without a definition keep the default view. The listener is added last, so selection
   * changes made during setup do not reach onTabSelected.
   */
  public final void setupTabLayout() {
    mTabViewPageAdapter.setItems(getTabDefinitions());
    mTabViewPageAdapter.notifyDataSetChanged();

    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
      if (i >= mTabViewPageAdapter.getCount()) {
        continue;
      }

      TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
      if (tabAt == null) {
        continue;
      }

      // Inflated without a parent; the tab's setCustomView attaches it.
      View tag = getLayoutInflater().inflate(R.layout.tab_badged, null);
      TabDefinition tabDefinition = mTabViewPageAdapter.getTabDefinition(i);
      if (tabDefinition == null) {
        continue;
      }

      TabViewHolder tabViewHolder = new TabViewHolder(tag, tabDefinition);
      tabViewHolder.setSelected(tabAt.isSelected());
      tabAt.setCustomView(tag);
      tabAt.setTag(tabViewHolder);
    }

    mTabLayout.addOnTabSelectedListener(this);
  }

  /**
   * Pushes each definition's badge value into the holder of the matching tab; tabs without a
   * holder are skipped.
   */
  public void updateBadgesInTabs() {
    for (int i = 0; i < mTabViewPageAdapter.getCount(); i++) {
      TabViewHolder mTabViewHolder = null;
      if (i >= 0 && i < mTabViewPageAdapter.getCount()) {
        TabLayout.Tab tab = mTabLayout.getTabAt(i);
        if (tab != null && tab.getTag() != null) {
          mTabViewHolder = (TabViewHolder) tab.getTag();
        }
      }

      if (mTabViewHolder != null) {
        mTabViewHolder.setBadge(mTabViewPageAdapter.getBadgeValue(i));
      }
    }
  }

  /**
   * The four onNewUi hooks do nothing here; a subclass overrides them to handle fragments that are
   * not a BaseFragment.
   */
  public void onNewUiTabSelected(@Nullable Fragment fragment) {

  }
  public void onNewUiTabReselected(@Nullable Fragment fragment) {

  }
  public void onNewUiRefreshToolbar(@Nullable Fragment fragment) {

  }
  public void onNewUiGetFragment(@Nullable Fragment fragment) {

  }
}
