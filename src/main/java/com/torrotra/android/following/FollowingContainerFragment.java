/*
 * Configures a post list for a single channel. newInstance records the channel id through the base
 * class's setArguments helper, and createPresenterFactory hands the inherited channelId to a
 * nested factory that builds the presenter. Rows are rendered by two adapter delegates, the title
 * comes from a string resource, and no item decoration is supplied.
 */
package com.torrotra.android.following;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.posts.BasePostMessagesFragment;
import com.torrotra.android.signals.SuppressedMessageAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

/**
 * Fragment for list of custom channels messages displayed by {@link BasePostMessagesFragment}.
 *
 */
public class FollowingContainerFragment extends BasePostMessagesFragment<FollowingContainerPresenter> {

  @NonNull
  public static BaseFragment newInstance(@NonNull String id) {
    FollowingContainerFragment fragment = new FollowingContainerFragment();
    BasePostMessagesFragment.setArguments(fragment, id);
    return fragment;
  }

  @NonNull
  @Override
  public List<RecyclerViewAdapterDelegate<? extends MessageDetail,
      ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> configureAdapterDelegates() {

    // Suppressed messages get their own delegate next to the post delegate, which accepts only
    // items whose message thread type is a post.
    return Lists.<RecyclerViewAdapterDelegate<? extends MessageDetail,
        ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>>newArrayList(
        new SuppressedMessageAdapterDelegate(),
        new FollowingPostAdapterDelegate());
  }

  @Override
  @Nullable
  public IPresenterFactory<FollowingContainerPresenter> createPresenterFactory() {
    // The factory keeps its own copy of the id, so creating the presenter later does not read the
    // fragment's field again.
    return new PresenterFactory(this.channelId);
  }

  @NonNull
  @Override
  public EmptyCollectionView.Templates getEmptyCollectionTemplate() {
    return EmptyCollectionView.Templates.EMPTY_FOLLOWERS;
  }

  @Override
  public String getTitle() {
    return getString(R.string.str_main_tab_follows);
  }

  @Override
  @NonNull
  public RecyclerView.ItemDecoration getItemDecoration() {
    // No item decoration - get rid of dividers.
    return null;
  }

  /**
   * Holds only the channel id, so each createPresenter call builds a new presenter for the same
   * channel.
   */
  public static class PresenterFactory implements IPresenterFactory<FollowingContainerPresenter> {

    @NonNull
    public final String channelId;

    public PresenterFactory(@NonNull String channelId) {
      this.channelId = channelId;
    }
    @Override
    public FollowingContainerPresenter createPresenter() {
      return new FollowingContainerPresenter(channelId);
    }
  }
}
