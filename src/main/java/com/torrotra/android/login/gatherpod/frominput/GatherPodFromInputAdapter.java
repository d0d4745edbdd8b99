/*
 * Serves as either the presenter factory or the sign-in tap listener, depending on which
 * constructor filled target: login data for createPresenter, the fragment for onViewTapped.
 */
package com.torrotra.android.login.gatherpod.frominput;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ViewUtils;

public final class GatherPodFromInputAdapter implements IPresenterFactory, ViewUtils.OnViewTappedListener {
    public final Object target;

    public GatherPodFromInputAdapter(SimpleLoginData simpleLoginData) {
        target = simpleLoginData;
    }

    public GatherPodFromInputAdapter(GatherPodFromInputFragment fragment) {
        target = fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        // This cast throws ClassCastException if the instance was built with the fragment instead
        // of login data, and the cast in onViewTapped fails the other way round.
        SimpleLoginData simpleLoginData = (SimpleLoginData) target;
        int zeroIndex = GatherPodFromInputFragment.ZERO_INDEX;
        return new GatherPodFromInputPresenter(simpleLoginData);
    }

    @Override
    public void onViewTapped() {
        GatherPodFromInputFragment fragment = (GatherPodFromInputFragment) target;
        int zeroIndex = GatherPodFromInputFragment.ZERO_INDEX;
        fragment.getPresenter().onSignInTapped();
    }
}
