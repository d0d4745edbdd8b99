package com.torrotra.android.attachments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torrotra.android.R;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.RoundedCornersTransformation;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.android.views.KeepRatioImageView;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.modules.layout.inflater.LayoutInflater;

import java.util.Set;

import rx.Subscription;
/**
 * This class represents a single attachment preview on a stream.
 * It contains methods to load the preview (from remote or local files), and
 * to show a file card for files that cannot be displayed.
 * <p>
 * These attachment previews are groupable. They can be shown on their own or
 * as part of an attachment group.
 * When these previews are part of a group, they have slightly different
 * appearances based on what position they are on in the group.
 * For example, the first preview has rounded corners on the top, while the
 * last preview has rounded corners on the bottom.
 */

public class AttachmentPreviewCell extends LinearLayout
        implements Target, ViewTreeObserver.OnPreDrawListener {

    public View previewFrame;
    public ImageView playButton;
    public KeepRatioImageView previewImage;
    public View previewOverlay;
    public TextView noPermissionsView;
    public ViewGroup fileIconLayout;
    public ImageView fileImage;
    public TextView fileSize;
    public TextView fileName;

    // Attachment to preview.
    public Attachment attachment;

    /**
     * Listener to handle user clicks on the entire Attachment cell.
     */
    @Nullable
    public OnMessageClickListener messageClickListener;

    /**
     * Parent Message for this AttachmentRow.
     * <p> This is used for the file icon card background colour tinting. To find out
     * if the attachment belongs to the current user, we need to know the message.
     */
    public Message message;

    /**
     * These booleans are used to track if we should load the preview from
     * a local file or from a remote URL.
     * <p>
     * They are used in the `onPreDraw` method to decide from where we need to load the preview.
     */
    public boolean loadFromFile = false;
    public boolean loadFromUrl = false;

    // StreamData of the stream this attachment belongs to.
    public StreamData streamData;

    /* Position of this preview in an attachment group. The shape of the preview
    (rounded or sharp corners) depends on that position.*/
    public boolean isFirstInGroup = false;
    public boolean isLastInGroup = false;

    /*
    Whether this attachment is not allowed to be shown. Such attachments are treated differently in the UI.
     */
    public boolean isBlocked = false;

    // Layout values of the preview frame as inflated, restored when the cell is reused.
    private final int defaultPreviewTopMargin;
    private final int defaultPreviewGravity;

    public static final int ZERO = 0;

    /* List of listeners:
    1. OnClickListener on the entire cell. This is called if the user clicks on the row to open/download
    the attachment file.
     */
    public final rx.subscriptions.CompositeSubscription listenerRegistry = new rx.subscriptions.CompositeSubscription();

    /**
     * Constructor used at runtime.
     */
    public AttachmentPreviewCell(@NonNull Context context) {
        super(context);

        // The inflated preview, overlay and file card sit in one vertical column.
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.attachment_preview, this);
        previewFrame = findViewById(R.id.attachment_preview_frame);
        playButton = findViewById(R.id.play_btn);
        noPermissionsView = findViewById(R.id.attachment_no_permissions_view);
        previewImage = findViewById(R.id.preview_image);
        fileIconLayout = findViewById(R.id.attachment_file_icon_layout);
        fileImage = findViewById(R.id.attachment_file_image);
        fileName = findViewById(R.id.attachment_file_name);
        fileSize = findViewById(R.id.attachment_file_size);
        previewOverlay = findViewById(R.id.attachment_preview_overlay);

        LinearLayout.LayoutParams frameParams = (LayoutParams) previewFrame.getLayoutParams();
        defaultPreviewTopMargin = frameParams.topMargin;
        defaultPreviewGravity = frameParams.gravity;

        // Register for onPreDraw so we can preload data based on the width/height of the view.
        getViewTreeObserver().addOnPreDrawListener(this);

        // In the layout editor a sample owner card with a 1024-byte size is shown instead of a
        // real attachment.
        if (this.isInEditMode()) {
            showFileCard(true,
                    R.drawable.ic_file_jpg_black,
                    "Attachment Name",
                    1024);
        }
    }

    /**
     * Get the right resource id for the background of the file icon preview.
     * This resource should belong to one of the `rsc_attachment_preview_bg_x` drawables.
     *
     * @return A resource id for the right background.
     */
    @DrawableRes
    private int getBackgroundResourceForIconPreview() {
        // First and last gives all corners round, first only gives the top, last only gives the
        // bottom, and neither gives sharp corners.
        if (isFirstInGroup) {
            return isLastInGroup
                    ? R.drawable.rsc_attachment_preview_bg_round
                    : R.drawable.rsc_attachment_preview_bg_round_top;
        } else {
            return isLastInGroup
                    ? R.drawable.rsc_attachment_preview_bg_round_bottom
                    : R.drawable.rsc_attachment_preview_bg_sharp;
        }
    }

    /**
     * Get the right resource id for the background of the overlay preview.
     * This resource should belong to one of the `rsc_attachment_overlay_bg_x` drawables.
     *
     * @return A resource id for the right background.
     */
    @DrawableRes
    private int getBackgroundResourceForOverlay() {
        // Same position rules as the icon background, so the overlay matches the card shape.
        if (isFirstInGroup) {
            return isLastInGroup
                    ? R.drawable.rsc_attachment_overlay_bg_round
                    : R.drawable.rsc_attachment_overlay_bg_round_top;
        } else {
            return isLastInGroup
                    ? R.drawable.rsc_attachment_overlay_bg_round_bottom
                    : R.drawable.rsc_attachment_overlay_bg_sharp;
        }
    }

    /**
     * Return the transformation to use for the attachment preview based on
     * its position in the group.
     * <p>
     * If the preview is used as an individual item (both first and last), it
     * has round corners on all sides. A preview in the middle of a group
     * gets no transformation.
     *
     * @return A `RoundedCornerTransformation` or `null` if no transformation is needed.
     */
    @Nullable
    private com.squareup.picasso.Transformation getTransformationForImage() {
        // The radius comes from preview_corner_radius; a middle item returns null so no rounding
        // is applied.
        if (isFirstInGroup) {
            return new RoundedCornersTransformation(
                    getContext().getResources().getDimensionPixelSize(R.dimen.preview_corner_radius),
                    isLastInGroup ? RoundedCornersTransformation.CornerType.ALL
                            : RoundedCornersTransformation.CornerType.TOP);
        } else if (isLastInGroup) {
            return new RoundedCornersTransformation(
                    getContext().getResources().getDimensionPixelSize(R.dimen.preview_corner_radius),
                    RoundedCornersTransformation.CornerType.BOTTOM);
        }

        return null;
    }

    /**
     * Load the preview for this attachment from a local file.
     */
    public final void loadLocalPreview() {
        AttachmentFile file = attachment.attachmentFile;

        // Without a local file or media type nothing loads, and the spinner set in
        // prepareForAttachment stays.
        if (file == null || attachment.isMedia() == false) return;

        if (attachment.isImage()) {
            // getWidth() is passed so the decoded image matches the view width; callers only get
            // here once the width is positive.
            ImageLoader.instance().loadImagePreview(this, file.getUri(), getWidth(), getTransformationForImage());
        } else if (attachment.isVideo()) {
            ImageLoader.instance().loadVideoThumbnail(getContext(), this, file.getUri(), getWidth(), getTransformationForImage());

            // The overlay for video previews is the play icon.
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load the preview for this attachment from a remote URL.
     * <p>
     * This method does nothing if there is no remote URL for the preview.
     */
    public final void loadRemotePreview() {
        // Must use the same size as prepareForAttachment, which removes listeners by this same
        // URL.
        String path = attachment.getSmallestUrl(AttachmentSize.LARGE);

        if (path == null || attachment.isMedia() == false) return;

        ImageLoader.instance().loadImagePreview(this,
                path,
                attachment.encryptedFileKey,
                streamData,
                getWidth(),
                getTransformationForImage(),
                new AttachmentPreviewResponseListener(this)
        );

        // Also hides the play button for images, since the same view is reused.
        ViewUtils.setVisibility(playButton, attachment.isVideo());
    }

    /**
     * Display the file icon preview.
     */
    public final void showFileIcon() {
        // Needs message and attachment, which prepareForAttachment sets; before that this throws
        // on the null message.
        boolean isOwner = message.isOwner();
        int resourceId = Utils.getFileIconResId(attachment.name);
        showFileCard(isOwner, resourceId, attachment.name, attachment.size);
    }

    /**
     * Display the file card with the file image, name and size.
     * <p>
     * The background of the card will be tinted based on whether the
     * owner of the attachment is the current user or other users.
     *
     * @param isOwner      True if this attachment belongs to the current user.
     * @param fileIconId   Resource id of the icon to show for the file.
     * @param fileName     The name of the file to display.
     * @param fileByteSize The size of the file, in bytes.
     */
    public final void showFileCard(boolean isOwner,
                              @DrawableRes int fileIconId,
                              String fileName,
                              long fileByteSize) {
        // The card replaces the image preview, so the preview frame and play button are hidden.
        previewFrame.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        fileIconLayout.setVisibility(View.VISIBLE);

        // Set the background to the layout and tint it based on the sender.
        setBackgroundResource(getBackgroundResourceForIconPreview());
        setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(getContext(),
                        isOwner ? R.color.row_owner_color : R.color.row_not_owner_color)));
        // SRC_ATOP tints only where the background drawable is opaque, keeping the rounded shape.
        setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);

        fileImage.setImageResource(fileIconId);
        this.fileName.setText(fileName);
        // Turns the byte count into a short size string with units for the current locale.
        fileSize.setText(Formatter.formatFileSize(getContext(), fileByteSize));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            // The attachment field is read at click time, so a reused cell reports its current
            // attachment.
            SingleClickListener clickListener = new SingleClickListener() {
                @Override
                public void onClicked(@NonNull View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onAttachmentClick(attachment);
                    }
                }
            };

            setOnClickListener(clickListener);
            // A new listener is made on every attach; onDetachedFromWindow clears the click
            // listener again.
            listenerRegistry.add(clickListener);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // An error drawable from the loader wins, then the blocked view; otherwise the file card
        // is shown.
        if (errorDrawable != null) {
            previewImage.setImageDrawable(errorDrawable);
        } else if (isBlocked) { // show 'attachment not allowed' view
            Drawable notAllowedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_image_restricted);
            ColorsUtil.setTint(notAllowedDrawable, R.color.blocked_attachment_tint);

            // The blocked icon is pushed down by 30 dp, converted to pixels for layout params.
            Float dpOffset = ViewUtils.convertDpToPixel(30.0F);

            LinearLayout.LayoutParams params = (LayoutParams) previewFrame.getLayoutParams();
            params.topMargin = dpOffset.intValue();
            params.gravity = Gravity.CENTER;

            previewOverlay.setVisibility(View.GONE);
            previewImage.setShouldKeepAspectRatio(false);
            previewImage.setImageDrawable(notAllowedDrawable);
            setBackgroundResource(getBackgroundResourceForOverlay());
            // 128 of 255 gives the blocked background about half opacity.
            int alpha = 128;
            setBackgroundTintList(ColorStateList.valueOf(
                    ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(getContext(),
                                    message.isOwner() ? R.color.row_owner_color : R.color.row_not_owner_color),
                            alpha)));

            // SRC_IN replaces the background colour with the translucent tint inside its shape.
            setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
            // A blocked attachment cannot be opened by clicking the cell.
            setOnClickListener(null);
            previewFrame.setLayoutParams(params);
            noPermissionsView.setVisibility(View.VISIBLE);
        } else { // show the file icon preview.
            showFileIcon();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Update the thumbnail width/height with values from the bitmap.
        if (attachment.thumbnailHeight == ZERO || attachment.thumbnailWidth == ZERO) {
            attachment.thumbnailHeight = bitmap.getHeight();
            attachment.thumbnailWidth = bitmap.getWidth();
        }

        // The background is cleared so nothing shows around the cropped bitmap.
        previewImage.setBackground(null);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewImage.setImageBitmap(bitmap);
    }

    @Override
    public void onDetachedFromWindow() {
        setOnClickListener(null);

        // Take the registered listeners out of the registry and release them.
        listenerRegistry.clear();

        // Listeners are released before the base class detaches the view.
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        final ViewTreeObserver observer = getViewTreeObserver();
        // A dead observer throws on removeOnPreDrawListener, so it is left alone.
        if (!observer.isAlive()) {
            // ignore callbacks changes if view tree is dead
            return true;
        }

        // A zero width means layout has not finished; loading waits for a later pass.
        if (getWidth() > 0) {
            // Remove the listener. This function will be called after every view
            // layout pass until the view has the width set. We need the width to
            // make sure that we load thumbnails of the proper size, but we don't
            // care about any subsequent layout passes.
            observer.removeOnPreDrawListener(this);

            // The URL path wins when both flags are set.
            if (loadFromUrl) {
                loadRemotePreview();
            } else {
                if (loadFromFile) {
                    loadLocalPreview();
                }
            }

        }

        // Returning true lets the frame draw; this listener never cancels drawing.
        return true;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null placeholder leaves the current image, such as the spinner, in place.
        if (placeHolderDrawable != null) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER);
            previewImage.setImageDrawable(placeHolderDrawable);

            if (placeHolderDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) placeHolderDrawable).start();
            }
        }
    }


    /**
     * Prepare a view to display the given attachment in addition to the given message.
     * Call this method every time before reusing an AttachmentPreviewCell for a different attachment.
     * <p>
     * This method will try to load the attachment preview from a local file, if the file is available.
     * If the file is not available and we have a remote source for the attachment, it will try to load
     * it from the remote source. However, this may not happen until the view width has been set.
     * If this is not possible at all, a file preview is displayed.
     *
     * @param newAttachment The new attachment to preview
     * @param message       The message to which the attachment belongs to.
     * @param streamData    StreamData of the stream that this attachment belongs to.
     */
    public void prepareForAttachment(@NonNull Attachment newAttachment,
                                     @NonNull Message message,
                                     @NonNull StreamData streamData,
                                     @Nullable OnMessageClickListener messageClickListener,
                                     boolean isFirstInGroup,
                                     boolean isLastInGroup) {

        // Cancel any ongoing request.
        ImageLoader.instance().cancelRequests(this);

        // Remove listeners for the previous attachment (if any)
        if (this.attachment != null) {
            // The URL has to be read before attachment is replaced, or the old listeners cannot be
            // found.
            String path = this.attachment.getSmallestUrl(AttachmentSize.LARGE);

            if (path != null) {
                ImageLoader.instance().removeListenersForUrl(path);
            }
        }

        // Reset all UI elements.
        setBackground(null);
        // Clears the tint set by the file card or blocked view on a previous attachment.
        setBackgroundTintList(null);
        playButton.setVisibility(View.GONE);
        previewFrame.setVisibility(View.VISIBLE);
        previewOverlay.setVisibility(View.VISIBLE);
        fileIconLayout.setVisibility(View.GONE);
        noPermissionsView.setVisibility(View.GONE);
        LinearLayout.LayoutParams frameParams = (LayoutParams) previewFrame.getLayoutParams();
        frameParams.topMargin = defaultPreviewTopMargin;
        frameParams.gravity = defaultPreviewGravity;
        previewFrame.setLayoutParams(frameParams);
        previewOverlay.setBackgroundResource(getBackgroundResourceForOverlay());

        // Show a loader while the image is downloaded.
        previewImage.setImageResource(R.drawable.sym_spinner_animation);
        previewImage.setScaleType(ImageView.ScaleType.CENTER);

        // Start the loader animation
        if (previewImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) previewImage.getDrawable()).start();
        }

        // The blocked view turns aspect ratio off; a reused cell turns it back on.
        previewImage.setShouldKeepAspectRatio(true);
        previewImage.setContentDescription(null);

        // The load methods below and onPreDraw read these fields, so they are set before any load
        // starts.
        this.attachment = newAttachment;
        this.message = message;
        this.streamData = streamData;
        this.messageClickListener = messageClickListener;
        this.isFirstInGroup = isFirstInGroup;
        this.isLastInGroup = isLastInGroup;

        float aspectRatio = attachment.getPreviewAspectRatio();
        // A zero or negative ratio is passed on as -1.0 rather than as a real ratio.
        if (aspectRatio > 0) {
            previewImage.setDesiredAspectRatio(aspectRatio);
        } else {
            previewImage.setDesiredAspectRatio(-1.0);
        }

        previewImage.setContentDescription(attachment.name);

        // Determine if this attachment is media and has a local file to load from.
        boolean isMedia = attachment.isMedia();
        boolean hasLocalFile = attachment.hasFile();

        // Determine if we have a remote path that we can load from.
        boolean hasRemotePath = attachment.hasPreviewUrl();

        loadFromFile = false;
        loadFromUrl = false;

        // A local file is preferred over a remote URL; non-media or sourceless attachments get the
        // file card.
        if (isMedia && (hasLocalFile || hasRemotePath)) {
            if (hasLocalFile) {
                loadFromFile = true;
                // With zero width the load waits for onPreDraw, which reads loadFromFile.
                if (getWidth() > 0) {
                    loadLocalPreview();
                }
            } else {
                loadFromUrl = true;
                // With zero width the load waits for onPreDraw, which reads loadFromUrl.
                if (getWidth() > 0) {
                    loadRemotePreview();
                }
            }
        } else { // This attachment must be shown as a file, there is no local or remote URI to show a preview.
            showFileIcon();
        }
    }
}
