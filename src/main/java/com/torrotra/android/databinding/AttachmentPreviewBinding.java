/*
 * Binds the attachment_preview layout, which is inflated directly into a caller-supplied parent.
 * inflate adds the layout's views to parent and then binds against parent, so rootView is that
 * parent. bind looks up nine child views by id in a fixed order and throws a NullPointerException
 * naming the first missing one. No parentless inflate overload is offered: parent is required and
 * checked for null.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.KeepRatioImageView;

public final class AttachmentPreviewBinding implements ViewBinding {
  /**
   * Typed as a plain View. On the inflate path it is the parent container the layout was added
   * into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout attachmentFileIconLayout;

  @NonNull
  public final ImageView attachmentFileImage;

  @NonNull
  public final TextView attachmentFileName;

  @NonNull
  public final TextView attachmentFileSize;

  @NonNull
  public final TextView attachmentNoPermissionsView;

  @NonNull
  public final FrameLayout attachmentPreviewFrame;

  /**
   * Bound as a plain View, so callers get no widget-specific methods on it without casting.
   */
  @NonNull
  public final View attachmentPreviewOverlay;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final KeepRatioImageView previewImage;

  public AttachmentPreviewBinding(@NonNull View rootView,
      @NonNull LinearLayout attachmentFileIconLayout, @NonNull ImageView attachmentFileImage,
      @NonNull TextView attachmentFileName, @NonNull TextView attachmentFileSize,
      @NonNull TextView attachmentNoPermissionsView, @NonNull FrameLayout attachmentPreviewFrame,
      @NonNull View attachmentPreviewOverlay, @NonNull ImageView playBtn,
      @NonNull KeepRatioImageView previewImage) {
    this.rootView = rootView;
    this.attachmentFileIconLayout = attachmentFileIconLayout;
    this.attachmentFileImage = attachmentFileImage;
    this.attachmentFileName = attachmentFileName;
    this.attachmentFileSize = attachmentFileSize;
    this.attachmentNoPermissionsView = attachmentNoPermissionsView;
    this.attachmentPreviewFrame = attachmentPreviewFrame;
    this.attachmentPreviewOverlay = attachmentPreviewOverlay;
    this.playBtn = playBtn;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is needed twice: the layout is added into it, and it becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is therefore
    // ignored, and parent itself is passed to bind.
    inflater.inflate(R.layout.attachment_preview, parent);
    // Binding against parent means the lookups search everything under parent, not only the views
    // just added.
    return bind(parent);
  }

  @NonNull
  public static AttachmentPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // id is reassigned before each of the nine lookups. The first lookup that returns null leaves
    // the block with id still set to that view's id.
    missingId: {
      id = R.id.attachment_file_icon_layout;
      LinearLayout attachmentFileIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileIconLayout == null) {
        break missingId;
      }

      id = R.id.attachment_file_image;
      ImageView attachmentFileImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileImage == null) {
        break missingId;
      }

      id = R.id.attachment_file_name;
      TextView attachmentFileName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileName == null) {
        break missingId;
      }

      id = R.id.attachment_file_size;
      TextView attachmentFileSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileSize == null) {
        break missingId;
      }

      id = R.id.attachment_no_permissions_view;
      TextView attachmentNoPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentNoPermissionsView == null) {
        break missingId;
      }

      id = R.id.attachment_preview_frame;
      FrameLayout attachmentPreviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewFrame == null) {
        break missingId;
      }

      id = R.id.attachment_preview_overlay;
      View attachmentPreviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewOverlay == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.preview_image;
      KeepRatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // No cast here: rootView is stored as a plain View, so any parent type is accepted.
      return new AttachmentPreviewBinding(rootView, attachmentFileIconLayout, attachmentFileImage,
          attachmentFileName, attachmentFileSize, attachmentNoPermissionsView,
          attachmentPreviewFrame, attachmentPreviewOverlay, playBtn, previewImage);
    }
    // Example: if the first five views are found but attachment_preview_frame is not, id is
    // R.id.attachment_preview_frame. The remaining three lookups are skipped, and the message
    // names that frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
