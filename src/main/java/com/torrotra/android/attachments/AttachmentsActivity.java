/*
 * Shows a spinning animation, reads an object id and a channel flag from the saved state or the
 * launch intent, and subscribes to an asynchronous attachment lookup whose events go to
 * AttachmentEventHandler. Download results arrive through onSuccess and onFailure, which post
 * runnables to the UI thread. openDownloadedAttachment sends the local file to the PDF viewer, the
 * video player or the attachment handler, then finishes the activity unless it is already
 * finishing or destroyed. onActivityResult also finishes, so returning from a launched screen
 * closes this one.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.pdf.PDFViewerActivity;
import com.torrotra.android.attachments.videos.VideoPlayerActivity;
import com.torrotra.android.base.BiometricActivity;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

import runnables.UploadFailedRunnable;

/**
 * A generic Activity for downloading an attachment and open it once downloaded.
 * Instances of this can be created via a static factory method createIntent().
 */

public class AttachmentsActivity extends BiometricActivity implements AttachmentsDownloader.IAttachmentsLoaderListener {

    public static final int REQUEST_CODE = 0;
    public IAttachmentHandler attachmentHandler;
    public Attachment attachment;
    /**
     * Creates a new Intent for the AttachmentsActivity.
     *
     * @param fromContext see Context
     * @param attachment  the Attachment object to be downloaded / decrypted / opened
     * @param isChannelMessage the flag to indicate the message type
     * @return the created Intent, ready to be started.
     */
    public static Intent createIntent(@NonNull Context fromContext, @NonNull Attachment attachment, boolean isChannelMessage) {

        // Only the object id and the channel flag travel in the intent, and the attachment is
        // looked up again from the id, so these extra keys must match the ones read in
        // onInitializedCreate.
        Intent launchIntent = new Intent(fromContext, AttachmentsActivity.class);
        launchIntent.putExtra("object_id", attachment.objectId);
        launchIntent.putExtra("is_channel_message", isChannelMessage);
        return launchIntent;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Returning false opts this screen out of always blocking screenshots.
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedState) {

        setContentView(R.layout.activity_attachments);

        // start the downloading animation
        final ImageView downloadingImageView = (ImageView) findViewById(R.id.attachments_downloading);
        downloadingImageView.setImageResource(R.drawable.sym_spinner_animation);
        ((AnimationDrawable) downloadingImageView.getDrawable()).start();

        attachmentHandler = BaseApp.getCoreComponentFactory().createAttachmentHandler();

        String objectId;
        boolean isChannelMessage;
        // The saved state is used only when it holds "object_id". Otherwise the launch extras are
        // read, and the channel flag defaults to false.
        if (savedState != null && savedState.containsKey("object_id")) {
            objectId = savedState.getString("object_id");
            isChannelMessage = savedState.getBoolean("is_channel_message");
        } else {
            objectId = getIntent().getStringExtra("object_id");
            isChannelMessage = getIntent().getBooleanExtra("is_channel_message", false);
        }

        // With no object id, no lookup starts and the spinner keeps running.
        if (objectId == null) {
            return;
        }

        addSubscription(DataServer.instance().getAttachmentAsync(objectId, isChannelMessage)
                .subscribe(new AttachmentEventHandler(this)));
    }

    @Override
    public void onSuccess(@NonNull String attachmentUrl, @NonNull Attachment attachment, @Nullable byte[] decryptedData) {
        // Both callbacks go through runOnUiThread, so the runnables touch views on the main thread
        // whichever thread delivers the result.
        runOnUiThread(new AttachmentViewRunnable(this, decryptedData));
    }

    @Override
    public void onFailure(@NonNull final String attachmentUrl, final int errorCode) {
        runOnUiThread(new UploadFailedRunnable(this, errorCode));
    }

    /**
     * Opens the downloaded attachment in the embedded viewer or with the attachment handler,
     * then finishes the activity.
     *
     * @param attachmentData the downloaded attachment data
     */
    public final void openDownloadedAttachment(@NonNull AttachmentData attachmentData) {
        // Returning here keeps a dead activity from starting viewers or finishing twice.
        if (isDestroyed() || isFinishing()) {
            // The activity is dead.
            return;
        }

        final Uri localFileUri = attachmentData.getLocalUri(this);
        // A null local URI opens nothing, but the activity still finishes below.
        if (localFileUri != null) {
            Attachment attachment = attachmentData.getAttachment();
            AttachmentType type = attachment.getType();
            OpenableItemPolicyHelper.OpenAttachmentDestination openDestination;
            openDestination = OpenableItemPolicyHelper.getOpenAttachmentDestination(type);
            Intent openIntent;
            // The type is checked only for the embedded-viewer destination. PDF and VIDEO get
            // their own screens, and every other type falls back to the handler with the
            // attachment's MIME type.
            if (openDestination == OpenableItemPolicyHelper.OpenAttachmentDestination.EMBEDDED_VIEWER) {

                switch (type) {
                    case PDF:
                        openIntent = PDFViewerActivity.createIntent(this, localFileUri);
                        IntentUtils.startActivitySafely(this, openIntent);
                        break;

                    case VIDEO:
                        openIntent = VideoPlayerActivity.createIntent(this, localFileUri);
                        IntentUtils.startActivitySafely(this, openIntent);
                        break;

                    default:
                        attachmentHandler.openAttachment(this, localFileUri, attachment.mimeType);
                        break;
                }
            } else {
                attachmentHandler.openAttachment(this, localFileUri, attachment.mimeType);
            }
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result closes this activity, whatever the request code or result code.
        finish();
    }

}
