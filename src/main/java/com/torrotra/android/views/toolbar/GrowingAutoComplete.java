/*
 * Shows contact suggestions as a dropdown: setContacts fills a RecyclerView and sizes a spinner
 * row under it, and a row click goes through ToolbarCallbacks.BindItemClick to each registered
 * OnContactSelectedListener. Measured height is capped by the layout_height attribute, or by 400
 * pixels when no attributes are given. With an anchor set, the dropdown is shifted up by the
 * anchor's height.
 */
package com.torrotra.android.views.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.contacts.MentionsAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This View resembles a dropdown (or an autocomplete field). It currently uses a RecyclerView to
 * display the dropped values (@see setContacts).
 */
public class GrowingAutoComplete extends FrameLayout {

  /**
   * Listeners notified by BindItemClick on row clicks; the HashSet ignores a duplicate
   * registration and gives no fixed notification order.
   */
  public final Set<OnContactSelectedListener> listeners = new HashSet<>();

  @Nullable
  public RecyclerView recyclerView;

  @Nullable
  public BaseRecyclerViewListDelegatingAdapter<Contact> adapter;

  /**
   * Upper bound in pixels for the measured height, applied in onMeasure.
   */
  public int defaultHeight;

  /**
   * Spinner row height, 3.3 mention rows truncated to int; for example, a 48px row gives 158px.
   */
  public int bufferHeight;

  @Nullable
  public View spinnerView;

  @Nullable
  public View anchorView;

  public GrowingAutoComplete(@NonNull Context context) {
    super(context);
    initView(context, null);
  }

  public GrowingAutoComplete(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public GrowingAutoComplete(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  public final void initView(@NonNull Context context, @Nullable AttributeSet attrs) {

    bufferHeight = (int) (context.getResources()
        .getDimensionPixelSize(R.dimen.row_mention_height) * 3.3);

    // inflate layout
    View layoutRoot = FrameLayout.inflate(getContext(), R.layout.mentions_autocomplete, this);

    // find frame views
    recyclerView = layoutRoot.findViewById(R.id.mentions_list);

    LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());

    recyclerView.setLayoutManager(recyclerLayoutManager);
    adapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), new MentionsAdapterDelegate());
    recyclerView.setAdapter(adapter);
    // Row clicks reach the listeners through BindItemClick, which reads the contact back from this
    // adapter by position.
    adapter.setOnItemClickListener(new ToolbarCallbacks.BindItemClick(this));

    spinnerView = layoutRoot.findViewById(R.id.mentions_list_spinner);

    // Load attributes -- mainly used to get default height
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr
          .layout_height});
      try {
        // Index 0 is the single attribute requested; 400 is used when layout_height is absent from
        // attrs.
        defaultHeight = a.getDimensionPixelSize(0, 400);
      } finally {
        a.recycle();
      }
    } else {
      defaultHeight = 400;
    }
  }

  public void addListener(@NonNull OnContactSelectedListener listener) {
    listeners.add(listener);
  }

  public void clear() {
    // Hides the list and spinner but leaves this view visible; setContacts calls it first so each
    // new result set starts hidden.
    recyclerView.setVisibility(View.GONE);
    spinnerView.setVisibility(View.GONE);
  }

  public void disable() {
    // Unlike clear, this also detaches the adapter and hides the whole view.
    recyclerView.setAdapter(null);
    setVisibility(View.GONE);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's height spec is discarded for AT_MOST defaultHeight, so the list grows with its
    // content only up to that cap.
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.AT_MOST));
  }

  public void removeListener(@NonNull OnContactSelectedListener listener) {
    listeners.remove(listener);
  }

  public void setAnchor(@NonNull View anchor) {
    anchorView = anchor;
  }

  public void setContacts(@NonNull List<Contact> contacts, boolean showLoadingIndex) {

    clear();

    // check if needs to be shown at all
    boolean noContactsToShow = CollectionUtils.isEmpty(contacts) && !showLoadingIndex;
    // An empty list still shows the dropdown, with only the spinner, when showLoadingIndex is
    // true.
    if (noContactsToShow) {
      return;
    }

    // place the dropdown above the anchor
    if (anchorView != null) {
      // Negative translation lifts the dropdown by the anchor's current height; for example, a
      // 120px anchor moves it up 120px.
      setTranslationY(-anchorView.getHeight());
    }

    recyclerView.setVisibility(View.VISIBLE);

    adapter.setItems(contacts);
    setBuffer(showLoadingIndex);
  }

  private void setBuffer(boolean showLoadingIndex) {
    ViewGroup.LayoutParams layoutParams = this.spinnerView.getLayoutParams();
    layoutParams.height = bufferHeight;
    this.spinnerView.setLayoutParams(layoutParams);
    // INVISIBLE rather than GONE keeps the buffer space under the list when no search is running.
    this.spinnerView.setVisibility(showLoadingIndex ? View.VISIBLE : View.INVISIBLE);
  }

  public interface OnContactSelectedListener {

    void onContactSelected(@NonNull Contact contact);
  }
}
