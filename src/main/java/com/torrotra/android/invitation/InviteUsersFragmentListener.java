/*
 * Reacts to typing and suggestion picks in the invite screen's completion field, reading and
 * writing state kept on the fragment. call runs on each text change: it stores the current
 * completion text as the fragment's email, starts a contact search with it, and sets the invite
 * button. onItemClick then completes the field from a picked contact using that stored text.
 */
package com.torrotra.android.invitation;

import android.view.View;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import functional.Action;

public final class InviteUsersFragmentListener implements Action, RecyclerViewBaseAdapter.OnItemClickListener {

  public final InviteUsersFragment fragment;

  @Override
  public void call(Object object /* Editable */) {
    InviteUsersFragment fragment = this.fragment;
    fragment.email = fragment.mEditText.currentCompletionText();
    fragment.getPresenter().search(fragment.email);
    // A valid typed address enables invite even with no contact selected; otherwise the presenter
    // enables it only when its selection is non-empty.
    if (StringUtils.isEmailValid(fragment.email)) {
      fragment.setInviteButtonEnabled(true);
    } else {
      fragment.getPresenter().triggerInviteButton();
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    InviteUsersFragment fragment = this.fragment;
    LocalContact item = fragment.adapter.getItem(position);
    // clear the suggestions and complete the typed text with the picked contact
    fragment.adapter.setItems(ImmutableList.of());
    // The presenter's search cancels the earlier search subscription before starting this one,
    // provided contacts access is allowed.
    fragment.getPresenter().search("");
    // email still holds the text typed before the pick, as stored by call.
    fragment.mEditText.performCompletion(fragment.email, item);
  }

  public InviteUsersFragmentListener(InviteUsersFragment fragment, int kind) {
    this.fragment = fragment;
  }
}
