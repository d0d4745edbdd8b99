/*
 * Implements IAttachmentHandler for the app. Opening an attachment first asks
 * OpenableItemPolicyHelper where attachments of that type may go, and only hands the uri to an
 * external viewer when third-party apps are allowed. Sharing builds an ACTION_SEND intent with
 * optional recipients, subject and text, and grants the receiver read access to the uri. Opening
 * in an external app is reported as unsupported, and images use the embedded viewer.
 */
package com.torrotra.android.attachments;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;

import java.util.List;

public class AttachmentHandler implements IAttachmentHandler {

    @Override
    public void openAttachment(@NonNull Activity activity, @NonNull Uri uri, @Nullable String mimeType) {
        // Before sending the file to 3rd party apps, check if those apps should be allowed to open the file.
        // If not, then show an alert and close the activity.
        OpenableItemPolicyHelper.OpenAttachmentDestination destination
                = OpenableItemPolicyHelper.getOpenAttachmentDestination(
                AttachmentType.getAttachmentType(mimeType)
        );

        // Any destination other than a third-party app blocks the open, so the alert is shown and
        // the activity is closed.
        if (destination != OpenableItemPolicyHelper.OpenAttachmentDestination.THIRD_PARTY_APPLICATION) {
            DialogUtil.showAlertDialog(activity, null, R.string.str_open_url_and_attachment_not_allow);
            activity.finish();
            return;
        }

        // On success the activity stays open. When no viewer starts, a toast is shown and the
        // activity is closed.
        boolean result = Router.startExternalViewFileActivity(activity, uri, mimeType);

        if (!result) {
            ToastUtils.showToast(activity, R.string.str_attachments_cant_open_attachment, Toast.LENGTH_LONG);
            activity.finish();
        }
    }

    @Override
    public void shareAttachmentInExternalApp(@NonNull Context context,
            @NonNull List<String> emailTo,
            @Nullable String emailSubject,
            @Nullable String emailText,
            @NonNull Uri uri,
            @NonNull String mimeType) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // With an empty list the recipient extra is omitted, so the chooser target decides the
        // recipients.
        if (!emailTo.isEmpty()) {
            emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    emailTo.toArray(new String[0])
            );
        }
        if (emailSubject != null) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        }
        if (emailText != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        }
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.setType(mimeType);
        // The ClipData, labelled with the uri's last path segment, together with the read-grant
        // flag lets the chosen app read the content uri.
        emailIntent.setClipData(ClipData.newRawUri(uri.getLastPathSegment(), uri));
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser has a null title.
        context.startActivity(Intent.createChooser(emailIntent, null));
    }

    @Override
    public boolean canOpenAttachmentInExternalApp() {
        // This is not supported currently in this app.
        return false;
    }

    @Override
    public void openAttachmentInExternalApp(@NonNull Context context, @NonNull Uri fileUri) {
        // This is not supported currently in this app. No op
    }

    @Override
    public boolean shouldUseEmbeddedViewerForImages() {
        // Returning true keeps images in the app's embedded viewer.
        return true;
    }
}
