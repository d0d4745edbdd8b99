/*
 * Routes a click on the pod-input screen by the action code fixed at construction: 0 finishes the
 * hosting activity through the fragment.
 */
package com.torrotra.android.login.gatherpod.frominput;

import android.view.View;

public final class GatherPodClickHandler implements View.OnClickListener {
	public final int action;
	public final GatherPodFromInputFragment fragment;

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				GatherPodFromInputFragment target = fragment;
				int zeroIndex = GatherPodFromInputFragment.ZERO_INDEX;
				target.finishActivity();
				return;
		}
		// Any action other than 0 reaches here; the fragment passes 1 for the personal-account
		// button.
		GatherPodFromInputFragment owner = fragment;
		int zeroIndex = GatherPodFromInputFragment.ZERO_INDEX;
		owner.getPresenter().onPersonalAccountClicked();
	}

	public GatherPodClickHandler(GatherPodFromInputFragment fragment, int i) {
		action = i;
		this.fragment = fragment;
	}
}
