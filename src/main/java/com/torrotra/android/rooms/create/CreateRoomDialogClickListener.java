/*
 * Maps the buttons of the create-room alert dialog to actions: the first button confirms creation
 * through the fragment's presenter, the second only dismisses the dialog, and any other index is
 * ignored.
 */
package com.torrotra.android.rooms.create;

import android.content.DialogInterface;

import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.ParcelUtils;

import java.util.Objects;

public final class CreateRoomDialogClickListener
implements AlertDialogFragment.OnClickListener {
    public final CreateRoomFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, String tag, int which, ParcelUtils.Persistent[] persistents) {
        BaseFragment fragment = this.owner;
        int defaultCode = CreateRoomFragment.DEFAULT_CODE;
        // Throws before any branch runs if the listener was built without an owner fragment.
        Objects.requireNonNull(fragment);
        // Index 0 goes to the presenter; index 1 closes the dialog without confirming.
        if (which != 0) {
            if (which != 1) {
                return;
            }
            dialogInterface.dismiss();
            return;
        }
        ((CreateRoomPresenter)fragment.getPresenter()).onCreateRoomConfirmed();
    }

    public CreateRoomDialogClickListener(CreateRoomFragment createRoomFragment) {
        this.owner = createRoomFragment;
    }
}
