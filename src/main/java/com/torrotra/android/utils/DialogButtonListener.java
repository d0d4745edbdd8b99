/*
 * Turns a dialog button click into a DialogUtil.Listener callback chosen by an integer kind that
 * is fixed at construction. The constructor stores the listener as given, whatever the kind.
 * onClick reads neither its dialog nor its which argument; it switches on kind alone, calling
 * didConfirm for 0, 2, 4, 6, 8, 10, 12 and 13, and didCancel for 1, 3, 5, 7, 9, 11 and any other
 * value.
 */
package com.torrotra.android.utils;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final DialogUtil.Listener listener;
    /**
     * Selects the callback in onClick; any value outside 0 to 13, negative ones included, takes
     * the default branch.
     */
    public final int kind;

    public DialogButtonListener(DialogUtil.Listener listener, int kind) {
        this.kind = kind;

        // Every branch, default included, assigns the same listener, so the stored field is
        // identical for any kind.
        switch (kind) {
            case 0:
                this.listener = listener;
                break;
            case 1:
                this.listener = listener;
                break;
            case 2:
                this.listener = listener;
                break;
            case 3:
                this.listener = listener;
                break;
            case 4:
                this.listener = listener;
                break;
            case 5:
                this.listener = listener;
                break;
            case 6:
                this.listener = listener;
                break;
            case 7:
                this.listener = listener;
                break;
            case 8:
                this.listener = listener;
                break;
            case 9:
                this.listener = listener;
                break;
            case 10:
                this.listener = listener;
                break;
            case 11:
                this.listener = listener;
                break;
            case 12:
                this.listener = listener;
                break;
            case 13:
                this.listener = listener;
                break;
            default:
                this.listener = listener;
                break;
        }

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: kind 12 and kind 13 both call didConfirm, kind 11 calls didCancel, and kind 14
        // or -1 also calls didCancel through the default branch.
        switch (this.kind) {
            case 0:
                this.listener.didConfirm();
                break;
            case 1:
                this.listener.didCancel();
                break;
            case 2:
                this.listener.didConfirm();
                break;
            case 3:
                this.listener.didCancel();
                break;
            case 4:
                this.listener.didConfirm();
                break;
            case 5:
                this.listener.didCancel();
                break;
            case 6:
                this.listener.didConfirm();
                break;
            case 7:
                this.listener.didCancel();
                break;
            case 8:
                this.listener.didConfirm();
                break;
            case 9:
                this.listener.didCancel();
                break;
            case 10:
                this.listener.didConfirm();
                break;
            case 11:
                this.listener.didCancel();
                break;
            case 12:
                this.listener.didConfirm();
                break;
            case 13:
                this.listener.didConfirm();
                break;
            default:
                this.listener.didCancel();
                break;
        }

    }
}
