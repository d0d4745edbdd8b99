/*
 * Serves as a single dialog click listener for four targets. Each constructor records which target
 * it got as kind 0 to 3, and onClick casts the stored target back according to that kind. Kind 0
 * hangs up through the RTC manager and then routes to login; kind 1 forwards the click to whoever
 * hosts an alert dialog; kind 2 finishes the splash activity; kind 3 hands off to the rich text
 * editor's permission dialog handler.
 */
package com.torrotra.android.biometric;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrotra.android.BaseApp;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragment;

public final class BiometricDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public BiometricDialogClickListener(BiometricCoveringActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public BiometricDialogClickListener(AlertDialogFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public BiometricDialogClickListener(SplashActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public BiometricDialogClickListener(RichTextEditorFragment target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                BiometricCoveringActivity activity = (BiometricCoveringActivity) target;
                // The hangup is issued before the logout route is started.
                BaseApp.getCoreComponentFactory().getRTCManager().hangup(null);
                Router.logout2Login(activity, true, null);
                return;
            }
            case 1: {
                AlertDialogFragment fragment = (AlertDialogFragment) target;
                // The parent fragment is checked first, so it receives the click even when the
                // activity also implements the listener.
                Fragment parentFragment = fragment.getParentFragment();
                FragmentActivity activity = fragment.getActivity();
                // Forward the click to the parent fragment or activity, else just close the dialog.
                if (parentFragment instanceof AlertDialogFragment.OnClickListener) {
                    ((AlertDialogFragment.OnClickListener) parentFragment)
                            .onClick(dialog, fragment.getDialogTag(), which, fragment.mConfig.getUserData());
                } else if (activity instanceof AlertDialogFragment.OnClickListener) {
                    ((AlertDialogFragment.OnClickListener) activity)
                            .onClick(dialog, fragment.getDialogTag(), which, fragment.mConfig.getUserData());
                } else {
                    // Only this path dismisses the dialog here; when the click is forwarded,
                    // closing it is left to the receiver.
                    dialog.dismiss();
                }
                return;
            }
            case 2:
                ((SplashActivity) target).finish();
                return;
            // Since kind is final and set only by the four constructors, this branch is reached
            // only for kind 3.
            default:
                RichTextEditorFragment.onPermissionDialogClick((RichTextEditorFragment) target, dialog, which);
        }
    }
}
