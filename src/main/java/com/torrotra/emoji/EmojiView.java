/*
 * The emoji keyboard. The constructor loads the recent emojis, then builds one page and one tab
 * for the recent list and for each installed category, in the same order so tab i opens page i.
 * Emoji keys report clicks and long clicks to this view: a click moves the emoji to the front of
 * recent and passes it on, and a long click on an emoji with variants opens the popup, whose pick
 * comes back through onEmojiClick. EmojiManager must be installed before this view is built, or it
 * finds neither categories nor saved recents.
 */
package com.torrotra.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrotra.android.databinding.EmojiCategoryBinding;
import com.torrotra.android.databinding.EmojiItemBinding;
import com.torrotra.android.databinding.EmojiViewBinding;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.emoji.EmojiCategory;
import com.torrotra.emoji.listeners.OnEmojiBackspaceClickListener;
import com.torrotra.emoji.listeners.OnEmojiClickListener;
import com.torrotra.emoji.listeners.OnEmojiLongClickListener;
import com.torrotra.emoji.listeners.RepeatListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji keyboard: one page of emojis a category, the recently used ones first, above a row of
 * category tabs that ends in a backspace key. Holding an emoji with variants opens the variant
 * popup. The recent emojis are kept in memory and written by persistRecent.
 */
public class EmojiView extends LinearLayout implements OnEmojiClickListener, OnEmojiLongClickListener {

  /**
   * Name of the shared preferences file holding the recent list, stored under the key RECENT.
   */
  private static final String PREFERENCES = "emoji-recent";
  private static final String RECENT = "recent";
  /**
   * Separates the unicodes in the saved recent string.
   */
  private static final String SEPARATOR = "~";
  /**
   * At most 40 recent emojis are kept; onEmojiClick drops the oldest beyond that.
   */
  private static final int MAX_RECENT = 40;
  /**
   * Converted to pixels with the screen density in instantiateItem; at density 2.0 a column is 96
   * px.
   */
  private static final int COLUMN_WIDTH_DP = 48;

  @Nullable
  public OnEmojiClickListener onEmojiClickListener;
  @Nullable
  public OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;

  /**
   * The popup reports taps back to onEmojiClick with the held key, so the chosen variant replaces
   * what that key shows.
   */
  @NonNull
  private final EmojiVariantPopup variantPopup = new EmojiVariantPopup(this);
  @NonNull
  private final List<Emoji> recent = new ArrayList<>();
  /**
   * Page index equals tab index; page 0 is the recent list itself.
   */
  @NonNull
  private final List<List<Emoji>> pages = new ArrayList<>();
  @NonNull
  private final List<ImageButton> tabs = new ArrayList<>();
  /**
   * Shows a copy of recent, taken when the page is shown, so keys don't move under the finger.
   */
  @Nullable
  private ArrayAdapter<Emoji> recentAdapter;
  /**
   * Zero means no limit; onMeasure only caps the height when this is positive.
   */
  private int maxHeight;

  public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    final LayoutInflater inflater = LayoutInflater.from(context);
    final EmojiViewBinding binding = EmojiViewBinding.inflate(inflater, this);
    // This must run before the recent list goes into pages, so the recent page starts with the
    // saved emojis.
    loadRecent();

    pages.add(recent);
    addTab(inflater, binding, android.R.drawable.ic_menu_recent_history);
    // Each addTab call takes the next index, keeping tab and page positions equal; the backspace
    // key is not added to tabs, so selectTab never marks it.
    for (EmojiCategory category : EmojiManager.getInstance().categories) {
      pages.add(new ArrayList<Emoji>(category.getEmojis()));
      addTab(inflater, binding, category.getIcon());
    }
    final ImageButton backspace = EmojiCategoryBinding.inflate(inflater, binding.emojisTab, true).getRoot();
    backspace.setImageResource(android.R.drawable.ic_input_delete);
    // Held down, backspace repeats.
    backspace.setOnTouchListener(new RepeatListener(500, 50, new MultiClickListener(this)));

    binding.emojisPager.setAdapter(new CategoryPagerAdapter());
    binding.emojisPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        selectTab(position);
        // The recent grid shows a copy, which is refreshed only when the user comes back to page
        // 0.
        if (position == 0 && recentAdapter != null) {
          recentAdapter.clear();
          recentAdapter.addAll(recent);
        }
      }
    });
    // Opens on the first category when nothing was used recently.
    final int first = recent.isEmpty() && pages.size() > 1 ? 1 : 0;
    binding.emojisPager.setCurrentItem(first);
    selectTab(first);
  }

  private void addTab(@NonNull LayoutInflater inflater, @NonNull final EmojiViewBinding binding, int icon) {
    // Captured before the tab is added, so this tab opens the page at the same index.
    final int position = tabs.size();
    final ImageButton tab = EmojiCategoryBinding.inflate(inflater, binding.emojisTab, true).getRoot();
    tab.setImageResource(icon);
    tab.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        binding.emojisPager.setCurrentItem(position);
      }
    });
    tabs.add(tab);
  }

  private void selectTab(int position) {
    for (int i = 0; i < tabs.size(); i++) {
      tabs.get(i).setSelected(i == position);
    }
  }

  public void setOnEmojiClickListener(@Nullable OnEmojiClickListener listener) {
    onEmojiClickListener = listener;
  }

  public void setOnEmojiBackspaceClickListener(@Nullable OnEmojiBackspaceClickListener listener) {
    onEmojiBackspaceClickListener = listener;
  }

  /**
   * Limits the height, e.g. to that of the soft keyboard it stands in for.
   */
  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // For example, if maxHeight is 600, the height becomes at most 600 px whatever the parent
    // allowed.
    if (maxHeight > 0) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Closes the variant popup, if open.
   */
  public void dismiss() {
    variantPopup.dismiss();
  }

  @Override
  public void onEmojiClick(@NonNull EmojiItemView emojiItemView, @NonNull Emoji emoji) {
    // A variant picked in the popup takes the held key's place.
    emojiItemView.setEmoji(emoji);
    variantPopup.dismiss();
    // remove uses equals, so a repeated emoji moves to the front instead of showing twice.
    recent.remove(emoji);
    recent.add(0, emoji);
    // Only one emoji is added each time, so removing index 40 brings 41 entries back to 40 by
    // dropping the oldest.
    if (recent.size() > MAX_RECENT) {
      recent.remove(MAX_RECENT);
    }
    // The outer listener is told after recent has been updated.
    if (onEmojiClickListener != null) {
      onEmojiClickListener.onEmojiClick(emojiItemView, emoji);
    }
  }

  @Override
  public void onEmojiLongClick(@NonNull EmojiItemView emojiItemView, @NonNull Emoji emoji) {
    // Checks the base, so a key already showing a variant still opens the popup with all the
    // variants.
    if (emoji.getBase().hasVariants()) {
      variantPopup.show(emojiItemView, emoji);
    }
  }

  @NonNull
  private SharedPreferences preferences() {
    return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  private void loadRecent() {
    final String saved = preferences().getString(RECENT, "");
    // Unicodes not found in the installed set are skipped, so stale entries drop out.
    for (String unicode : saved.split(SEPARATOR)) {
      final Emoji emoji = EmojiManager.getInstance().emojiMap.get(unicode);
      if (emoji != null) {
        recent.add(emoji);
      }
    }
  }

  /**
   * Saves the recently used emojis, most recent first.
   */
  public void persistRecent() {
    final StringBuilder saved = new StringBuilder();
    for (Emoji emoji : recent) {
      if (saved.length() > 0) {
        saved.append(SEPARATOR);
      }
      saved.append(emoji.getUnicode());
    }
    // apply writes in the background, and nothing waits for it to finish.
    preferences().edit().putString(RECENT, saved.toString()).apply();
  }

  /**
   * One grid of emoji keys a page.
   */
  private final class CategoryPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // A new grid is built each time the pager creates this page.
      final GridView grid = new GridView(getContext());
      grid.setNumColumns(GridView.AUTO_FIT);
      grid.setColumnWidth((int) (COLUMN_WIDTH_DP * getResources().getDisplayMetrics().density));
      // Each adapter works on its own copy of the page, so later changes to recent don't move keys
      // while they are shown.
      final ArrayAdapter<Emoji> adapter = new ArrayAdapter<Emoji>(getContext(), 0, new ArrayList<>(pages.get(position))) {
        @NonNull
        @Override
        public View getView(int index, @Nullable View convertView, @NonNull ViewGroup parent) {
          // A recycled key is reused, and its emoji and listeners are set again.
          final EmojiItemView item = convertView != null ? (EmojiItemView) convertView
              : EmojiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
          item.setEmoji(getItem(index));
          item.setOnEmojiClickListener(EmojiView.this);
          item.setOnEmojiLongClickListener(EmojiView.this);
          return item;
        }
      };
      if (position == 0) {
        // Kept so onPageSelected can refresh the recent copy when page 0 is selected again.
        recentAdapter = adapter;
      }
      grid.setAdapter(adapter);
      container.addView(grid);
      return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // The object returned by instantiateItem is the grid itself, so that is the view removed
      // here.
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }
  }
}
