/*
 * One click listener class serves many profile buttons, with the action code given at construction
 * picking the behaviour. Most branches either navigate through Router or delegate to the
 * fragment's presenter. Codes 0 to 10 each have their own branch, and any other code, including
 * negatives, ignores the fragment's pending connection request.
 */
package com.torrotra.android.profile;

import android.view.View;

import com.torrotra.android.utils.Router;

public final class ProfileFragmentClickListener implements View.OnClickListener  {

  public final int action;
  public final ProfileFragment fragment;

  @Override
  public final void onClick(View v)  {
    switch (action) {
      case 0:
        ProfileFragment profileFragment = fragment;
        String tag = ProfileFragment.TAG;
        profileFragment.followOrUnfollow();
        return;
      case 1:
        // Codes 1 and 2 open the same follow-info screen for the profile's userId and differ only
        // in the boolean flag passed.
        Router.startFollowInfoActivityForResult(fragment, fragment.userId, true);
        return;
      case 2:
        Router.startFollowInfoActivityForResult(fragment, fragment.userId, false);
        return;
      case 3:
        fragment.getPresenter().startChat();
        return;
      case 4:
        ProfileFragment ProfileFragment4 = fragment;
        String ProfileFragment4Tag = ProfileFragment.TAG;
        // Codes 4 to 6 read fragment.contact, so the contact must be loaded by the time the button
        // is clicked; a null contact throws here.
        Router.startUserRoomsActivity(ProfileFragment4.requireContext(), ProfileFragment4.contact.getUserId(), ProfileFragment4.contact.getPrettyName());
        return;
      case 5:
        ProfileFragment ProfileFragment5 = fragment;
        String ProfileFragment5Tag = ProfileFragment.TAG;
        Router.startUserPostsActivity(ProfileFragment5.requireContext(), ProfileFragment5.contact.getPostStreamId(), ProfileFragment5.contact.getPrettyName());
        return;
      case 6:
        ProfileFragment ProfileFragment6 = fragment;
        String ProfileFragment6Tag = ProfileFragment.TAG;
        Router.startSignalsActivity(ProfileFragment6.requireContext(), ProfileFragment6.contact.getUserId());
        return;
      case 7:
        fragment.getPresenter().photoFromGallery();
        return;
      case 8:
        fragment.getPresenter().photoFromCamera();
        return;
      case 9:
        fragment.getPresenter().onUpdateAvatarClicked();
        return;
      case 10:
        ProfileFragment ProfileFragment10 = fragment;
        String ProfileFragment10Tag = ProfileFragment.TAG;
        // Code 10 and the default branch pass the fragment's stored connectionRequest to the
        // presenter, which marks it Accepted or Declined.
        ProfileFragment10.getPresenter().onConnectionAccepted(ProfileFragment10.connectionRequest);
        return;
      default:
        ProfileFragment ProfileFragmentDefault = fragment;
        String ProfileFragmentTag = ProfileFragment.TAG;
        ProfileFragmentDefault.getPresenter().onConnectionIgnored(ProfileFragmentDefault.connectionRequest);
    }
  }

  public ProfileFragmentClickListener(ProfileFragment fragment, int action) {
    this.action = action;
    // The switch has only a default branch, so every code just stores the fragment.
    switch (action) {
      default:
        this.fragment = fragment;
    }
  }
}
