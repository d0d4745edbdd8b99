/*
 * Runs four follow-related server calls through the shared DataServer instance: fetching
 * followers, fetching followed users, following and unfollowing. Each call subscribes a
 * FollowInfoResponseHandler tagged with its callback type, and the handler reports the outcome to
 * every registered IFollowInfoManagerListener. Follow and unfollow pass a row position into the
 * request, and their success callbacks receive a position read back from the response.
 */
package com.torrotra.android.profile.followinfo;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.follow.FollowersRequest;
import com.torrotra.android.core.api.request.follow.FollowingRequest;
import com.torrotra.android.core.api.request.follow.StartFollowingRequest;
import com.torrotra.android.core.api.request.follow.StopFollowingRequest;

public class FollowInfoManager extends NonObservingBaseManager<FollowInfoManager.IFollowInfoManagerListener> {

    /**
     * Success for the two list fetches carries only a user id, not the list itself, so a listener
     * must load the contacts separately.
     */
    public interface IFollowInfoManagerListener {

        void onGetFollowersError();

        void onGetFollowingError();

        void onGetFollowersSuccess(String dataForUserId);

        void onGetFollowingsSuccess(String dataForUserId);

        /**
         * updatedArrayPos is the response's ARG_TAG value, or -1 when that value is absent.
         */
        void onStartedFollowingSuccess(int updatedArrayPos);

        void onStoppedFollowingSuccess(int updatedArrayPos);

        void onStartedFollowingError(int statusCode);

        void onStoppedFollowingError(int statusCode);
    }

    public FollowInfoManager() {
        super(IFollowInfoManagerListener.class);
    }

    public void getFollowers(String userId) {
        FollowersRequest followersRequest = new FollowersRequest(userId);
        DataServer.instance()
                .execute(followersRequest)
                .subscribe(new FollowInfoResponseHandler(this, FollowInfoResponseHandler.GET_FOLLOWERS_CALLBACK));
    }

    public void getFollowing(String userId) {
        FollowingRequest followingRequest = new FollowingRequest(userId);
        DataServer.instance()
                .execute(followingRequest)
                .subscribe(new FollowInfoResponseHandler(this, FollowInfoResponseHandler.GET_FOLLOWINGS_CALLBACK));
    }

    /**
     * arrayPos is the adapter row of the user being followed; it goes into the request and is not
     * stored here.
     */
    public void followUser(String userId, int arrayPos) {
        StartFollowingRequest startFollowingRequest = new StartFollowingRequest(userId, arrayPos);
        DataServer.instance()
                .execute(startFollowingRequest)
                .subscribe(new FollowInfoResponseHandler(this, FollowInfoResponseHandler.START_FOLLOWING_CALLBACK));
    }

    public void unFollowUser(String userId, int arrayPos) {
        StopFollowingRequest stopFollowingRequest = new StopFollowingRequest(userId, arrayPos);
        DataServer.instance()
                .execute(stopFollowingRequest)
                .subscribe(new FollowInfoResponseHandler(this, FollowInfoResponseHandler.STOP_FOLLOWING_CALLBACK));
    }


}
