/*
 * Lists a user's signal channels and opens a channel's messages when a row is tapped. The user id
 * goes from newInstance's arguments to createPresenterFactory, which builds a SignalsPresenter for
 * it. onCreateView sets up the list with a single SignalsAdapterDelegate and an empty-state view,
 * and the presenter reports back through onSignalsLoaded and onSignalsLoadFailed, which switch
 * between the list and the empty state.
 */
package com.torrotra.android.signals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

public class SignalsFragment extends BaseFragment<SignalsPresenter>
        implements RecyclerViewBaseAdapter.OnItemClickListener, ISignalsView {
    public RecyclerView recyclerView;
    public BaseRecyclerViewListDelegatingAdapter<SignalsPresenter.ChannelWithMessages> adapter;
    public EmptyCollectionView emptyCollectionView;

    @NonNull
    public static BaseFragment newInstance(@NonNull String userId) {
        SignalsFragment signalsFragment = new SignalsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_USER_ID", userId);
        signalsFragment.setArguments(bundle);
        return signalsFragment;
    }

    /**
     * Keeps the user id so the presenter can be created with it when the base fragment asks for
     * one.
     */
    public static class PresenterFactory implements IPresenterFactory<SignalsPresenter> {
        @NonNull
        public final String userId;

        public PresenterFactory(@NonNull String userId) {
            this.userId = userId;
        }

        @Override
        public SignalsPresenter createPresenter() {
            return new SignalsPresenter(userId);
        }
    }

    @Nullable
    @Override
    public IPresenterFactory<SignalsPresenter> createPresenterFactory() {
        // requireArguments throws if the fragment was created without arguments, so newInstance is
        // the expected way to build it.
        String userId = requireArguments().getString("EXTRA_USER_ID");
        return new SignalsFragment.PresenterFactory(userId);
    }

    @Override
    public String getTitle() {
        return getString(R.string.str_main_tab_signals);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle) {
      super.onCreateView(layoutInflater, viewGroup, bundle);

      View rootView = layoutInflater.inflate(R.layout.fragment_signals, viewGroup, false);

      recyclerView = (RecyclerView)rootView.findViewById(R.id.signal_list);
        emptyCollectionView = (EmptyCollectionView) rootView.findViewById(R.id.empty_disclaimer);
        emptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_SIGNALS, true);

        // Every row goes through SignalsAdapterDelegate, and taps come back to onItemClick.
        adapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(),
                new SignalsAdapterDelegate());
        adapter.setOnItemClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(
            getResources().getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin)
        ));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped with the view, while the adapter and its items stay in
        // the field.
        recyclerView = null;
        emptyCollectionView = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int i) {
        // The tapped row's channel id is what the messages activity receives.
        SignalsPresenter.ChannelWithMessages channel = adapter.getItem(i);
        Router.startSignalMessagesActivity(requireContext(), channel.getChannel().getChannelId());
    }

    @Override
    public void onReselected() {
        super.onReselected();

        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onSignalsLoadFailed() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_main_tab_signals_fetch_failed);
    }

    @Override
    public void onSignalsLoaded(List<SignalsPresenter.ChannelWithMessages> items) {
        // A null or empty result leaves the current items in place; for example, after three
        // channels were loaded, an empty reload still shows those three.
        if (items != null && items.size() > 0) {
            adapter.setItems(items);
        }
        // Results can arrive when the fragment has no view, so views are touched only when one
        // exists.
        if (getView() != null) {
            // Visibility follows the adapter's count, not the list just received, so earlier items
            // keep the list visible.
            if (adapter.getItemCount() != 0) {
                emptyCollectionView.hide();
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_SIGNALS, false);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
