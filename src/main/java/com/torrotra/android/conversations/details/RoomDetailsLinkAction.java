/*
 * Reacts to the meeting-link request for a RoomDetailsFragment. Kind 0 caches the returned link
 * and reveals the link controls; any other kind hides the copy button.
 */
package com.torrotra.android.conversations.details;

import android.view.View;

import com.torrotra.android.core.api.response.DataResponse;

public final class RoomDetailsLinkAction implements rx.functions.Action1 {
    public final RoomDetailsFragment fragment;

    public final int kind;

    public RoomDetailsLinkAction(RoomDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        switch (kind) {

            case 0:

                DataResponse response = (DataResponse) obj;
                // The link is stored even when it is null, replacing the earlier value that
                // RoomDetailsClickListener copies.
                fragment.mCachedText = response.getString("link");
                // Only offer the meeting link once the server returned one
                if (fragment.mCachedText != null) {
                    fragment.mDialInInfoLayout.setVisibility(View.VISIBLE);
                    fragment.mCopyLinkButton.setVisibility(View.VISIBLE);
                }
                break;

            default:
                fragment.mCopyLinkButton.setVisibility(View.GONE);

        }
    }
}
