/*
 * Gives typed access to the four child views of the row_attachment_list layout and its
 * RelativeLayout root. inflate builds the tree and passes its root to bind, which looks up each
 * child by id and passes them, with the root cast to RelativeLayout, to the constructor. A missing
 * child stops binding with an exception that names its id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RowAttachmentListBinding implements ViewBinding {
  /**
   * Always the view that bind received, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView rowAttachmentDate;

  @NonNull
  public final TextView rowAttachmentFileName;

  @NonNull
  public final TextView rowAttachmentFrom;

  @NonNull
  public final ImageView rowAttachmentPreview;

  public RowAttachmentListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView rowAttachmentDate, @NonNull TextView rowAttachmentFileName,
      @NonNull TextView rowAttachmentFrom, @NonNull ImageView rowAttachmentPreview) {
    this.rootLayout = rootLayout;
    this.rowAttachmentDate = rowAttachmentDate;
    this.rowAttachmentFileName = rowAttachmentFileName;
    this.rowAttachmentFrom = rowAttachmentFrom;
    this.rowAttachmentPreview = rowAttachmentPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RowAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new root, not the parent, is returned. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_attachment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttachmentListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // The lookups run in the order date, file name, sender, preview, and the first one missing
    // stops the search. Any id on the root itself is not searched.
    missingId: {
      id = R.id.row_attachment_date;
      TextView rowAttachmentDate = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentDate == null) {
        break missingId;
      }

      id = R.id.row_attachment_file_name;
      TextView rowAttachmentFileName = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentFileName == null) {
        break missingId;
      }

      id = R.id.row_attachment_from;
      TextView rowAttachmentFrom = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentFrom == null) {
        break missingId;
      }

      id = R.id.row_attachment_preview;
      ImageView rowAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentPreview == null) {
        break missingId;
      }

      // The unchecked root cast throws a ClassCastException if the layout root is not a
      // RelativeLayout.
      return new RowAttachmentListBinding((RelativeLayout) rootView, rowAttachmentDate,
          rowAttachmentFileName, rowAttachmentFrom, rowAttachmentPreview);
    }
    // A missing view is reported by its full resource name, for example
    // com.torrotra.android:id/row_attachment_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
