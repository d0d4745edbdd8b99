/*
 * Adapter delegate that inflates the stream row layout for StreamData items and binds them through
 * GenericItemHolder. It passes the screen-sharing-only flag as each holder's shareMode.
 */
package com.torrotra.android.utils.generic_search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class StreamDataAdapterDelegate extends RecyclerViewAdapterDelegate<StreamData, StreamDataAdapterDelegate.StreamDataHolder> {
  public final boolean screenSharingOnly;

  public StreamDataAdapterDelegate(final boolean screenSharingOnly) {
    super(StreamData.class, StreamDataHolder.class);
    this.screenSharingOnly = screenSharingOnly;
  }

  @Override
  public void onBindViewHolder(@NonNull Context context, int i, @NonNull StreamData streamData, @NonNull StreamDataHolder streamDataHolder) {
    // No bundle is passed, so the holder's bind and cross-pod check receive null.
    streamDataHolder.bindViewHolder(context, streamData, null);
  }

  @NonNull
  @Override
  public StreamDataHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
    // attachToRoot is false, which leaves adding the row to the RecyclerView.
    final View view = layoutInflater.inflate(R.layout.stream_data_row, viewGroup, false);
    return new StreamDataHolder(view, listener, screenSharingOnly);
  }

  /**
   * Fixes the item type to StreamData and adds no behaviour of its own.
   */
  public static class StreamDataHolder extends GenericItemHolder<StreamData> {
    public StreamDataHolder(@NonNull final View itemView,
        @Nullable final RecyclerViewBaseAdapter.OnItemClickListener listener,
        final boolean shareMode) {
      super(itemView, listener, shareMode);
    }
  }
}
