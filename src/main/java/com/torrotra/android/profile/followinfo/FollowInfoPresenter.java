/*
 * Drives the follow list. When it takes the view, it starts loading and registers on the view's
 * FollowInfoManager, then turns manager callbacks into view updates. A successful list request
 * triggers a second, asynchronous DataServer load whose subscription the presenter keeps. A failed
 * request ends loading and shows the error. Row clicks toggle following, and a successful toggle
 * tells the view which row changed.
 */
package com.torrotra.android.profile.followinfo;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.profile.contract.IFollowInfoView;

public class FollowInfoPresenter extends BaseReactivePresenter<IFollowInfoView>
    implements FollowInfoManager.IFollowInfoManagerListener {

    @Override
    public void takeView(@NonNull IFollowInfoView view) {
        super.takeView(view);
        // startLoading calls back into getFollowers or getFollowing, so the first request is sent
        // before the next line adds this presenter as a listener.
        getView().startLoading();
        getView().getNetworkManager().addListener(this);
    }

    public FollowInfoPresenter() {
        super(new IFollowInfoView.Proxy());
    }

    /**
     * @param userId users id to retrieve followers of
     */
    public void getFollowers(String userId) {
        getView().onLoadingStarted();
        getView().getNetworkManager().getFollowers(userId);

    }

    /**
     * @param userId userId to retrieve followings for
     */
    public void getFollowing(String userId) {
        getView().onLoadingStarted();
        getView().getNetworkManager().getFollowing(userId);
    }

    /**
     * @param userId id of the person to start following
     */
    public void followUser(@NonNull String userId, int arrayPos) {
        getView().getNetworkManager().followUser(userId, arrayPos);
    }

    /**
     * @param userId id of the person to stop following
     */
    public void unFollowUser(@NonNull String userId, int arrayPos) {
        getView().getNetworkManager().unFollowUser(userId, arrayPos);
    }

    @Override
    public void onGetFollowersSuccess(String dataForUserId) {
        // The success response only names the user. The list itself is fetched here and delivered
        // through FollowInfoCallback, and addSubscription keeps that subscription with the
        // presenter.
        addSubscription(DataServer.instance().getFollowersAsync(dataForUserId).subscribe(new FollowInfoCallback(this, 1)));
    }

    @Override
    public void onGetFollowingsSuccess(String dataForUserId) {
        addSubscription(DataServer.instance().getFollowingAsync(dataForUserId).subscribe(new FollowInfoCallback(this, 0)));
    }

    @Override
    public void onGetFollowersError() {
        // Loading ends with false before the failure toast; both list errors are handled the same
        // way.
        getView().onLoadingFinished(false);
        getView().onContactListLoadFail();
    }

    @Override
    public void onGetFollowingError() {
        getView().onLoadingFinished(false);
        getView().onContactListLoadFail();
    }

    @Override
    public void onStartedFollowingSuccess(int updatedArrayPos) {
        getView().onFollowStatusChanged(IFollowInfoView.FollowingStatus.FOLLOWING,updatedArrayPos);
    }

    @Override
    public void onStoppedFollowingSuccess(int updatedArrayPos) {
        getView().onFollowStatusChanged(IFollowInfoView.FollowingStatus.UNFOLLOWING,updatedArrayPos);
    }

    @Override
    public void onStartedFollowingError(int statusCode) {
    }

    @Override
    public void onStoppedFollowingError(int statusCode) {
    }

    public void onFollowClick(Contact contact, int position, boolean isFollowed) {
        // isFollowed is the state shown when the row was bound. For a followed contact at position
        // 3 this sends unFollowUser(id, 3); the success then arrives as
        // onStoppedFollowingSuccess(3), which refreshes row 3 as UNFOLLOWING.
        if (isFollowed) {
            unFollowUser(contact.getUserId(), position);
        } else {
            followUser(contact.getUserId(), position);
        }
    }
}
