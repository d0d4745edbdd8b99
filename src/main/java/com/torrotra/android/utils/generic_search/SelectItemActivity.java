/*
 * Shows a searchable list of contacts and conversations and returns the one the user picks. On
 * create it requests the screen-sharing entitlement; that callback builds the adapter and loads
 * the initial streams. It also subscribes the search bar's queries to the forwarding search, and
 * the results replace the adapter's items.
 */
package com.torrotra.android.utils.generic_search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.conversations.ForwardingMessageHandler;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.logging.Log;

public class SelectItemActivity extends BaseActivity {
  public static final String ACT_COMM_SELECTED_ITEM = "selecteditem";

  /**
   * Created by the entitlement callback and null until then, so search results that arrive earlier
   * are dropped.
   */
  public BaseRecyclerViewListDelegatingAdapter<IGenericItem> adapter;

  @Override
  public void onInitializedCreate(@Nullable final Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_generic_search);

    // Calculate screen sharing permission before we get the contacts list.
    addSubscription(BaseApp.getCoreComponentFactory().getRTCManager()
        .entitlementsIsScreenSharingOnlyAsync()
        .subscribe(new SelectItemActivityCallback(this, 2)));

    final GenericSearchBar searchBar = new GenericSearchBar(this, R.string.str_menu_message_forward);

    addSubscription(ForwardingMessageHandler.onSearchTyped(searchBar.getQueryObserver())
        .subscribe(new SelectItemActivityCallback(this, 0), new SelectItemActivityCallback(this, 1)));
  }

  /**
   * Errors are only logged, and the list keeps its last items.
   */
  public void onSearchError(@NonNull final Throwable throwable) {
    Log.e(throwable, "Error while searching");
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }
}
