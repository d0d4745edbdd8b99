/*
 * One class serves every asynchronous callback of the select screen and dispatches on
 * callbackType. Type 0 fills the adapter with search results, 1 reports a search error, and 2
 * builds the list once the screen-sharing entitlement is known. Type 3 is the instance used as row
 * click listener, and any other value sets the initial streams. The adapter is created in case 2,
 * and the click listener and the initial load (type 4) are registered only from there.
 */
package com.torrotra.android.utils.generic_search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.contacts.ContactsAdapterDelegate;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.StreamRequest;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ReadOnlyUtil;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import functional.Action;

/**
 * Callbacks of {@link SelectItemActivity}; the callback type selects which subscription or
 * listener an instance serves.
 */
public final class SelectItemActivityCallback implements Action, RecyclerViewBaseAdapter.OnItemClickListener {
  public final int callbackType;
  public final SelectItemActivity activity;

  public SelectItemActivityCallback(SelectItemActivity activity, int callbackType) {
    this.callbackType = callbackType;
    this.activity = activity;
  }

  @Override
  public void call(Object o) {

    switch (callbackType) {
      // onSearchTyped
      case 0: {
        SelectItemActivity activity = this.activity;
        // The cast assumes the search stream emits item lists. The null check drops results that
        // arrive before case 2 has created the adapter.
        List<IGenericItem> items = (List<IGenericItem>) o;
        if (activity.adapter != null) {
          activity.adapter.setItems(items);
        }
        break;
      }
      // onSearchTyped
      case 1: {
        SelectItemActivity activity = this.activity;
        Throwable exception = (Throwable) o;
        activity.onSearchError(exception);
        break;
      }
      // entitlementsIsScreenSharingOnlyAsync
      case 2: {
        SelectItemActivity activity = this.activity;
        Boolean screenSharingOnly = (Boolean) o;

        // A null entitlement counts as false.
        final boolean screenSharingOnly1 = BooleanUtils.nullToFalse(screenSharingOnly);

        final RecyclerView contactsList = activity.findViewById(R.id.results);
        // Contacts and streams each get their own delegate. The stream delegate carries the
        // entitlement into every stream row's shareMode.
        final List<RecyclerViewAdapterDelegate> adapterDelegates = new ArrayList<>();
        adapterDelegates.add(new ContactsAdapterDelegate());
        adapterDelegates.add(new StreamDataAdapterDelegate(screenSharingOnly1));
        activity.adapter = new MultipleRecyclerViewListDelegatingAdapter(activity,
            adapterDelegates);
        contactsList.setLayoutManager(new LinearLayoutManager(activity));
        contactsList.setAdapter(activity.adapter);
        activity.adapter.setOnItemClickListener(new SelectItemActivityCallback(activity, 3));

        try {
          // The initial list shown before any query: the latest conversations, which the pod's
          // paged listing stores locally (also those never opened here), read from the local
          // store and delivered to the default case.
          DataServer.instance().execute(new StreamRequest(0, 12))
              .concatMap(response -> DataServer.instance().getStreamsAsync(0, 12))
              .subscribe(new SelectItemActivityCallback(activity, 4),
                  error -> activity.adapter.setItems(new ArrayList<>()));
        } catch (final Exception e) {
          // If the request throws while being built or subscribed, the list is shown empty, the
          // same as on an asynchronous error.
          final List<IGenericItem> items = new ArrayList<>();
          activity.adapter.setItems(items);
        }
        break;
      }
      // getStreamsAsync
      default: {
        SelectItemActivity activity = this.activity;
        // Reached with type 4 from the initial streams load.
        List<IGenericItem> streams = (List<IGenericItem>) o;
        activity.adapter.setItems(streams);
        break;
      }
    }
  }

  @Override
  public void onItemClick(final View v, final int position) {
    final SelectItemActivity activity = this.activity;
    // Position indexes the adapter's current items, which search results may have replaced since
    // the initial load.
    final IGenericItem item = activity.adapter.getItem(position);
    // A read-only stream, or a cross-pod item whose external IM is disabled, gets an alert with an
    // empty title and the screen stays open; any other item is returned.
    if (item instanceof StreamData && ReadOnlyUtil.isReadOnly((StreamData) item)) {
      DialogUtil.showAlertDialog(activity,
          "", R.string.str_room_read_only_post);
    } else if (ReadOnlyUtil.isXPodAndExternalImIsDisabled(item)) {
      DialogUtil.showAlertDialog(activity,
          "", R.string.str_room_external_prevented);
    } else {
      // Returns RESULT_OK with the item as a Serializable extra under ACT_COMM_SELECTED_ITEM, then
      // closes the screen.
      final Intent data = new Intent();
      data.putExtra(SelectItemActivity.ACT_COMM_SELECTED_ITEM, item);
      activity.setResult(Activity.RESULT_OK, data);
      activity.finish();
    }
  }
}
