/*
 * Supplies dialog click listeners that close the dialog whichever button was pressed. Six shared
 * instances are preset with kinds 0 to 5.
 */
package com.torrotra.android.biometric;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * onClick never reads kind, so any of these instances can serve any dialog.
     */
    public static final DismissDialogClickListener VARIANT_0 = new DismissDialogClickListener(0);
    public static final DismissDialogClickListener VARIANT_1 = new DismissDialogClickListener(1);
    public static final DismissDialogClickListener VARIANT_2 = new DismissDialogClickListener(2);
    public static final DismissDialogClickListener VARIANT_3 = new DismissDialogClickListener(3);
    public static final DismissDialogClickListener VARIANT_4 = new DismissDialogClickListener(4);
    public static final DismissDialogClickListener VARIANT_5 = new DismissDialogClickListener(5);

    public final int kind;

    public DismissDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every variant simply dismisses the dialog.
        dialog.dismiss();
    }
}
