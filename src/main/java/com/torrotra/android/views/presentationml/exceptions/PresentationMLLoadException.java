/*
 * Checked exception pairing a fixed load-failure message with the underlying cause, which its
 * constructor requires.
 */
package com.torrotra.android.views.presentationml.exceptions;

import androidx.annotation.NonNull;

public class PresentationMLLoadException extends BasePresentationMLException {
    public PresentationMLLoadException(@NonNull Throwable cause) {
        super("Cannot display PresentationML WebView because the presentationML cannot be loaded", cause);
    }
}
