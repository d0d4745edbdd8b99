/*
 * Adjusts a dialog's views when it is first shown, in one of two modes picked by the constructor.
 * For an alert dialog it lets the positive, negative and neutral buttons wrap onto several lines,
 * upper-cased and end-aligned. For a bottom sheet it sets the sheet's peek height to the height
 * the content layout has once laid out.
 */
package com.torrotra.android.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Show listener shared by alert dialogs (multi-line, end-aligned buttons)
 * and bottom sheets (peek height set to the content height).
 */
public final class DialogOnShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final Object host;
    /**
     * 0 selects the alert-dialog mode and 1 the bottom-sheet mode; onShow treats any value other
     * than 0 as the bottom-sheet mode.
     */
    public final int mode;

    /**
     * Mode 0 reads only host, which here holds the AlertDialog; target keeps the fragment.
     */
    public DialogOnShowListener(AlertDialogFragment host, AlertDialog target) {
        mode = 0;
        this.target = host;
        this.host = target;
    }
    public DialogOnShowListener(BottomSheetBehavior target, LinearLayout host) {
        mode = 1;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                AlertDialog alertDialog = (AlertDialog) host;
                int[] buttonIds = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                        DialogInterface.BUTTON_NEUTRAL};
                // getButton can return null, so buttons the dialog lacks are skipped.
                for (int index = 0; index < 3; index++) {
                    Button button = alertDialog.getButton(buttonIds[index]);
                    if (button != null) {
                        button.setSingleLine(false);
                        button.setAllCaps(true);
                        button.setGravity(Gravity.END);
                    }
                }
                return;
            }
            default: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                LinearLayout layout = (LinearLayout) host;
                // Done on show because the layout's height is 0 until it has been measured and
                // laid out.
                behavior.setPeekHeight(layout.getHeight());
                return;
            }
        }
    }
}
