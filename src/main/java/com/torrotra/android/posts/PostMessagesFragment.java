/*
 * Displays a channel's posts in a list, building on BasePostMessagesFragment. Rows are rendered by
 * two delegates: one for suppressed messages and one for messages whose thread type is a post.
 * newInstance stores the channel id as fragment arguments. The base fragment later asks
 * createPresenterFactory for a factory, which builds a PostMessagesPresenter for that channel. An
 * empty channel shows the EMPTY_POSTS template.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.SuppressedMessageAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

public class PostMessagesFragment extends BasePostMessagesFragment<PostMessagesPresenter> {

    /**
     * Keeps the channel id so that the presenter it creates loads that channel.
     */
    public static class PresenterFactory implements IPresenterFactory<PostMessagesPresenter> {

        @NonNull
        public final String channelId;

        public PresenterFactory(@NonNull String channelId) {
            this.channelId = channelId;
        }

        @Override
        public PostMessagesPresenter createPresenter() {
            return new PostMessagesPresenter(channelId);
        }
    }

    //region static construction
    public static BaseFragment newInstance(String channelId) {
        PostMessagesFragment fragment = new PostMessagesFragment();
        // setArguments keeps the channel id in the fragment's arguments, so it is available again
        // when the fragment is recreated.
        setArguments(fragment, channelId);
        return fragment;
    }
    //endregion

    //region method overrides
    @NonNull
    @Override
    public List<RecyclerViewAdapterDelegate<? extends MessageDetail, ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> configureAdapterDelegates() {
        // The delegates are listed in this order, with the suppressed-message delegate first.
        return Lists.newArrayList(
                new SuppressedMessageAdapterDelegate(),
                new UserPostsAdapterDelegate()
        );
    }

    @Nullable
    @Override
    public IPresenterFactory<PostMessagesPresenter> createPresenterFactory() {
        // Builds the factory from the channelId field held by the base fragment.
        return new PresenterFactory(channelId);
    }

    @NonNull
    @Override
    public EmptyCollectionView.Templates getEmptyCollectionTemplate() {
        return EmptyCollectionView.Templates.EMPTY_POSTS;
    }
    //endregion
}
