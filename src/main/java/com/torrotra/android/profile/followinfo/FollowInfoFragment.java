/*
 * Shows a user's followers, or the users they follow, in a RecyclerView and serves as the
 * IFollowInfoView for FollowInfoPresenter. Arguments from newInstance are read in onCreateView.
 * When the presenter calls startLoading, the fragment asks it for the matching list and sets the
 * toolbar title. The fragment owns one FollowInfoManager, which the presenter registers on and
 * sends requests through. Loaded contacts replace the adapter items, and a follow change refreshes
 * only the affected row.
 */
package com.torrotra.android.profile.followinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.profile.contract.IFollowInfoView;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.logging.Log;

import java.util.List;

public class FollowInfoFragment extends BaseFragment<FollowInfoPresenter> implements IFollowInfoView {

    public RecyclerView                                mRecyclerView;

    public BaseRecyclerViewListDelegatingAdapter<Contact> mAdapter;

    public boolean isFollower;

    public String userId;

    /**
     * Created with the fragment and exposed through getNetworkManager; the presenter adds itself
     * as a listener on this instance, so results for this screen arrive through it.
     */
    public FollowInfoManager networkManager = new FollowInfoManager();

    public static final int NO_FLAGS =  0;

    public static FollowInfoFragment newInstance(String userId, boolean isFollowers) {
        final FollowInfoFragment fragment = new FollowInfoFragment();
        final Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_FOLLOWER", isFollowers);
        args.putString("EXTRA_USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable IPresenterFactory<FollowInfoPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        isFollower = getArguments().getBoolean("EXTRA_IS_FOLLOWER");
        userId = getArguments().getString("EXTRA_USER_ID");
        View view = inflater.inflate(R.layout.fragment_peoplesearch, container, false);
        mRecyclerView = view.findViewById(R.id.search_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The single delegate from getAdapterDelegate draws every row, with a FollowInfoCallback
        // for this fragment already wired to the follow buttons.
        mAdapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), getAdapterDelegate());
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    public FollowInfoAdapter getAdapterDelegate() {
        final FollowInfoAdapter delegate = new FollowInfoAdapter();
        // The listener must be set here, before the adapter creates any holder, because
        // FollowInfoAdapter copies it only at holder creation.
        delegate.onClick(new FollowInfoCallback(this));
        return delegate;
    }


    @Override
    public void startLoading() {
        // The title starts as the followers string and is replaced only in the following branch.
        String screenTitle = getActivity().getResources().getString(R.string.str_act_profile_followers);
        if (isFollower) {
            getPresenter().getFollowers(userId);
        } else {
            getPresenter().getFollowing(userId);
            screenTitle = getActivity().getResources().getString(R.string.str_act_profile_following);
        }

        // Assumes the hosting activity's layout contains toolbar_actionbar.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(screenTitle);
    }

    @Override
    public void onContactListLoad(List<Contact> contacts) {
        mAdapter.setItems(contacts);
    }

    @Override
    public void onContactListLoadFail() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_generic_error);
    }

    @Override
    public void onFollowStatusChanged(IFollowInfoView.FollowingStatus followStatus, int itemPosition) {
        Log.i("Successfully received notification that FollowingStatus has changed to: " + followStatus
                                    + " on item position: " + itemPosition);
        // Rebinding makes the holder read contact.isFollowed() again and redraw the button label,
        // icon and click handler for that one row.
        mAdapter.notifyItemChanged(itemPosition);
    }


    @Override
    public FollowInfoManager getNetworkManager() {
        return networkManager;
    }

    /**
     * Supplied through createPresenterFactory; each createPresenter call builds a new presenter.
     */
    public static class PresenterFactory implements IPresenterFactory<FollowInfoPresenter> {
        @Override
        public FollowInfoPresenter createPresenter() {
            return new FollowInfoPresenter();
        }
    }
}
