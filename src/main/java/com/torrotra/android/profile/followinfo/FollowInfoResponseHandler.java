/*
 * RxJava 1 Action1 that receives the DataResponse of one follow request and forwards the result to
 * every listener of the FollowInfoManager that sent it. The callbackType given by the manager
 * selects which pair of callbacks applies, and response.isError() picks success or error within
 * that pair.
 */
package com.torrotra.android.profile.followinfo;

import com.torrotra.android.core.api.response.DataResponse;

public final class FollowInfoResponseHandler implements rx.functions.Action1 {

    static final int GET_FOLLOWERS_CALLBACK = 0, GET_FOLLOWINGS_CALLBACK = 1, START_FOLLOWING_CALLBACK = 2, STOP_FOLLOWING_CALLBACK = 3;

    public final FollowInfoManager manager;
    public final int callbackType;

    public FollowInfoResponseHandler(FollowInfoManager manager, int callbackType) {
        this.callbackType = callbackType;
        this.manager = manager;
    }

    @Override
    public final void call(Object p) {
        // Any emitted item that is not a DataResponse throws ClassCastException here.
        DataResponse response = (DataResponse) p;
        switch (callbackType) {

            case GET_FOLLOWERS_CALLBACK:
                if (!response.isError()) {
                    manager.allListeners().onGetFollowersSuccess(response.getString("ARG_USER_ID"));
                } else {
                    manager.allListeners().onGetFollowersError();
                }
                break;
            case GET_FOLLOWINGS_CALLBACK:
                if (!response.isError()) {
                    manager.allListeners().onGetFollowingsSuccess(response.getString("ARG_USER_ID"));
                } else {
                    manager.allListeners().onGetFollowingError();
                }
                break;
            case START_FOLLOWING_CALLBACK:
                if (!response.isError()) {
                    // Follow and unfollow successes report the row position from ARG_TAG, or -1
                    // when it is absent; their errors report the response status code instead.
                    manager.allListeners().onStartedFollowingSuccess(response.getInt("ARG_TAG", -1));
                } else {
                    manager.allListeners().onStartedFollowingError(response.getStatusCode());
                }
                break;
            case STOP_FOLLOWING_CALLBACK:
            // Any callbackType other than 0, 1 or 2 also takes this unfollow branch.
            default:
                if (!response.isError()) {
                    manager.allListeners().onStoppedFollowingSuccess(response.getInt("ARG_TAG", -1));
                } else {
                    manager.allListeners().onStoppedFollowingError(response.getStatusCode());
                }
                break;
        }

    }
}
