/*
 * Restores the composer when the EF check dialog is dismissed without a button press. It reformats
 * the current text and mentions with the stored EFResponse and puts the result back, the same
 * edit-text step EFActionDialogListener performs before it decides whether to resend.
 */
package com.torrotra.android.posts;

import android.content.DialogInterface;

import com.torrotra.android.conversations.PostEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.ParcelUtils;

public final class EFCancelListener implements AlertDialogFragment.OnCancelListener {
    public final CreatePostFragment fragment;
    public final EFResponse response;

    public EFCancelListener(CreatePostFragment fragment, EFResponse efResponse) {
        this.fragment = fragment;
        this.response = efResponse;
    }

    @Override
    public final void onCancel(DialogInterface dialog, String tag, ParcelUtils.Persistent[] persistents) {
        CreatePostFragment fragment = this.fragment;
        EFResponse efResponse = this.response;
        // No resend happens here; only the composer's text is replaced, so the post stays unsent
        // until the user publishes again.
        fragment.textComposer.setText(PostEFInteractionHandler.getFormattedTextForEdit(fragment.textComposer.getTextForMessage().toString(), fragment.textComposer.getMentions(), efResponse));
    }
}
