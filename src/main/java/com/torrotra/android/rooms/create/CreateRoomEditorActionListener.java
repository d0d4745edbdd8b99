/*
 * One editor-action listener shared by three text fields, chosen by the constructor used: the
 * room-name header, the global search box and the signal tag header. Each constructor records a
 * kind and the matching target, and onEditorAction casts the target back according to that kind.
 */
package com.torrotra.android.rooms.create;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torrotra.android.search.GlobalSearchView;
import com.torrotra.android.signals.create.CreateSignalFragment;
import com.torrotra.android.utils.AndroidUtils;

public final class CreateRoomEditorActionListener implements TextView.OnEditorActionListener {

  /**
   * Its real type follows kind: 0 is the room header holder, 1 the search view, 2 the signal
   * header holder.
   */
  public final Object target;
  public final int kind;

  public CreateRoomEditorActionListener(GlobalSearchView searchView) {
    kind = 1;
    target = searchView;
  }

  public CreateRoomEditorActionListener(CreateSignalFragment.CreateSignalHeaderViewHolder holder) {
    kind = 2;
    target = holder;
  }

  public CreateRoomEditorActionListener(
      CreateRoomFragment.CreateRoomHeaderViewHolder holder) {
    kind = 0;
    target = holder;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    switch (kind) {
      // The shown constructors only set kinds 0 to 2, so this branch reports the action as not
      // handled.
      default:
        return false;
      case 0:
        return ((CreateRoomFragment.CreateRoomHeaderViewHolder) target).onRoomNameEditorAction(textView, actionId, event);
      case 1:
        GlobalSearchView searchView = (GlobalSearchView) target;
        // Returning true consumes the search action, so the keyboard's default handling does not
        // also run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          AndroidUtils.hideKeyboard(searchView.mSearchText);
          return true;
        }
        return false;
      case 2:
        CreateSignalFragment.CreateSignalHeaderViewHolder holder = (CreateSignalFragment.CreateSignalHeaderViewHolder) target;
        // A tag is submitted only while the contacts list is hidden; returning false still lets
        // the default action proceed.
        if (actionId == EditorInfo.IME_ACTION_DONE && holder.contactsList.getVisibility() == View.GONE) {
          holder.outer.getPresenter().onTagInputted(holder.currentTag);
        }
        return false;
    }
  }
}
