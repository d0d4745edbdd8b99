/*
 * Handles clicks on room-detail controls of a RoomDetailsFragment. Kind 0 forwards to the
 * fragment's action-button handler; any other kind toggles copying the cached meeting link to the
 * clipboard.
 */
package com.torrotra.android.conversations.details;

import android.content.ClipData;
import android.view.View;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;

public final class RoomDetailsClickListener implements View.OnClickListener {
    public final RoomDetailsFragment fragment;

    public final int kind;

    public RoomDetailsClickListener(RoomDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
	public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.onActionButtonClick();
                break;

            default:
                // Any kind other than 0 toggles the copy-link button, and the new checked state
                // decides both the label and whether the link is copied. mCachedText is set by
                // RoomDetailsLinkAction, which makes this button visible only when it stored a
                // non-null link.
                fragment.mCopyLinkButton.setChecked(!fragment.mCopyLinkButton.isChecked());

                if(fragment.mCopyLinkButton.isChecked()) {
                    fragment.mCopyLinkButton.setText(
                            R.string.str_room_pref_meeting_link_copied
                    );

                    String dialIn = fragment.mCachedText;

                    String label = fragment.getString(R.string.app_name);

                    ClipData clipData =
                            BaseApp.getCoreComponentFactory().getClipDataFactory()
                                    .createClipDataFromPlainText(label, dialIn);

                    BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip
                            (clipData);
                } else {
                    // Unchecking only restores the copy label; the clipboard keeps the link that
                    // was last copied.
                    fragment.mCopyLinkButton.setText(
                            R.string.str_room_pref_meeting_link_copy);
                }
        }
	}
}
