/*
 * Binds the PDF viewer layout to final fields: a FrameLayout root holding a download indicator
 * image, a loading RelativeLayout and the PDFView widget. The inflate overloads inflate the layout
 * and hand the result to bind. bind resolves the three children in a fixed order and fails on the
 * first one missing, so every field of an instance it returns is non-null.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.torrotra.android.R;

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView attachmentsDownloading;

  @NonNull
  public final RelativeLayout pdfLoading;

  @NonNull
  public final PDFView pdfView;

  public FragmentPdfViewerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachmentsDownloading, @NonNull RelativeLayout pdfLoading,
      @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.attachmentsDownloading = attachmentsDownloading;
    this.pdfLoading = pdfLoading;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters. attachToParent then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order attachments_downloading, pdf_loading, pdfView, and id tracks the
    // current one, so when two are missing the earlier one is reported.
    missingId: {
      id = R.id.attachments_downloading;
      ImageView attachmentsDownloading = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsDownloading == null) {
        break missingId;
      }

      id = R.id.pdf_loading;
      RelativeLayout pdfLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdfLoading == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree whose top view is another type throws
      // ClassCastException even when all children are found.
      return new FragmentPdfViewerBinding((FrameLayout) rootView, attachmentsDownloading,
          pdfLoading, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
