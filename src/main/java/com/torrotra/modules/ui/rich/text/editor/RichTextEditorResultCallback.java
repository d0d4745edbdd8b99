/*
 * Routes activity results by the type fixed at construction. Type 0 passes a list of picked URIs
 * to the editor view model together with the fragment's context. Type 1 passes a camera picture
 * URI to the view model, or logs and shows a short toast when that URI is null. The default type
 * tells a BiometricCoveringActivity to show its informative view and ignores the result. The owner
 * field holds whichever object the chosen constructor received.
 */
package com.torrotra.modules.ui.rich.text.editor;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.torrotra.android.biometric.BiometricCoveringActivity;
import com.torrotra.modules.logging.Log;

import java.util.List;

public final class RichTextEditorResultCallback implements ActivityResultCallback {

    public final int callbackType;
    public final Object owner;

    public RichTextEditorResultCallback(BiometricCoveringActivity biometricCoveringActivity) {
        // Type 2 is not matched by any case, so it lands in the default branch, which casts the
        // owner back to the activity.
        this.callbackType = 2;
        this.owner = biometricCoveringActivity;
    }

    /**
     * Pass 0 for multi-attachment results or 1 for camera results.
     */
    public RichTextEditorResultCallback(RichTextEditorFragment richTextEditorFragment, int i) {
        this.callbackType = i;
        this.owner = richTextEditorFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.callbackType) {
            case 0: {
                // Attachments picked
                RichTextEditorFragment fragment = (RichTextEditorFragment) this.owner;
                List uris = (List) obj;
                RichTextEditorViewModel model = fragment.getViewModel();
                // requireContext throws if the fragment is no longer attached when the result
                // arrives.
                Context context = fragment.requireContext();
                model.onMultipleAttachmentsSelected(context, uris);
                return;
            }
            case 1: {
                // Camera picture taken
                RichTextEditorFragment fragment = (RichTextEditorFragment) this.owner;
                Uri uri = (Uri) obj;
                // A null URI means no picture came back, so the view model is never called and the
                // user sees a toast instead.
                if (uri == null) {
                    Log.e("Take picture activity result contract returned a null URI.");
                    Toast.makeText(fragment.requireContext(),
                            fragment.getString(R.string.rte_camera_picture_not_taken_toast_message), Toast.LENGTH_SHORT).show();
                } else {
                    RichTextEditorViewModel model = fragment.getViewModel();
                    Context context = fragment.requireContext();
                    model.onPictureTaken(context, uri);
                }
                return;
            }
            default:
                ((BiometricCoveringActivity) this.owner).showInformativeView();
                return;
        }
    }
}
