/*
 * Bridges the presenter and the fragment of the follow info screen through one class. An instance
 * built with a presenter delivers a loaded contact list to the presenter's view and marks loading
 * as finished. An instance built with a fragment sends row follow clicks to the fragment's
 * presenter.
 */
package com.torrotra.android.profile.followinfo;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

import functional.Action;

// Presenter-owned instances deliver loaded contact lists; fragment-owned instances forward follow clicks.
public final class FollowInfoCallback implements Action, FollowInfoViewHolder.OnActionButtonClicked {

    /**
     * Selects the role: the fragment constructor always sets 2, while the presenter constructor
     * takes any value from the caller.
     */
    public final int kind;
    /**
     * Held as Object and cast where used, so call expects a FollowInfoPresenter owner and onClick
     * expects a FollowInfoFragment owner.
     */
    public final Object owner;

    public FollowInfoCallback(FollowInfoPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public FollowInfoCallback(FollowInfoFragment owner) {
        kind = 2;
        this.owner = owner;
    }



    @Override
    public void call(Object o) {
        // Every kind takes the same path: the list reaches the view first, and then loading is
        // reported as finished successfully.
        switch (kind) {
            case 0: {
                ((FollowInfoPresenter)owner).getView().onContactListLoad((List) o);
                ((FollowInfoPresenter)owner).getView().onLoadingFinished(true);
                break;
            }
            default: {
                ((FollowInfoPresenter)owner).getView().onContactListLoad((List) o);
                ((FollowInfoPresenter)owner).getView().onLoadingFinished(true);
            }
        }
    }


    @Override
    public void onClick(Contact contact, int pos, boolean isFollowing) {
        ((FollowInfoFragment)owner).getPresenter().onFollowClick(contact, pos, isFollowing);
    }

}
