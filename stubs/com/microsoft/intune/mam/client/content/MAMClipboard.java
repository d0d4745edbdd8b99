// Stand-in for the Intune MAM SDK's MAMClipboard (not served): the platform's ClipboardManager.
package com.microsoft.intune.mam.client.content;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

/**
 * Applies no clipboard policy, unlike the Intune SDK, which enforces app protection clipboard
 * restrictions.
 */
public final class MAMClipboard {

    private MAMClipboard() {
    }

    public static ClipData getPrimaryClip(ClipboardManager manager) {
        return manager.getPrimaryClip();
    }

    public static void setPrimaryClip(ClipboardManager manager, ClipData clip) {
        manager.setPrimaryClip(clip);
    }

    public static ClipDescription getPrimaryClipDescription(ClipboardManager manager) {
        return manager.getPrimaryClipDescription();
    }

    public static boolean hasPrimaryClip(ClipboardManager manager) {
        return manager.hasPrimaryClip();
    }
}
