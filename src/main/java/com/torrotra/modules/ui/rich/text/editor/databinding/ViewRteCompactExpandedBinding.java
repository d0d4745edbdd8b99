/*
 * Holds typed references to the views of the view_rte_compact_expanded layout, so callers reach
 * the editor's text field, formatting buttons, attachment list and action buttons without repeated
 * lookups. The inflate methods build the view tree from that layout and hand its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It looks up every required child
 * by id and passes them all to the constructor. Every field is final and set once, so a binding
 * only reflects the views found at bind time, and a missing child stops binding with an exception
 * naming that id.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.rich.text.editor.CheckableImageView;
import com.torrotra.modules.ui.rich.text.editor.R;

/**
 * Each field maps to one view of the layout; the object keeps no other state and adds no behaviour
 * beyond getRoot.
 */
public final class ViewRteCompactExpandedBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot; bind passes this same object again as
   * rteConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckableImageView rteAttachmentsButton;

  @NonNull
  public final RecyclerView rteAttachmentsRecyclerView;

  @NonNull
  public final CheckableImageView rteBoldButton;

  @NonNull
  public final ImageButton rteBulletsButton;

  @NonNull
  public final Placeholder rteButtonChainPlaceholder;

  @NonNull
  public final CheckableImageView rteCameraButton;

  @NonNull
  public final ImageButton rteChimeButton;

  @NonNull
  public final ImageButton rteCodeBlockButton;

  @NonNull
  public final CheckableImageView rteComposeButton;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and rootLayout always
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rteConstraintLayout;

  @NonNull
  public final TextView rteDisabledTextView;

  @NonNull
  public final MultiAutoCompleteTextView rteEditText;

  @NonNull
  public final ImageButton rteExpandButton;

  @NonNull
  public final CheckableImageView rteItalicButton;

  @NonNull
  public final ImageButton rteMentionsButton;

  @NonNull
  public final ImageButton rteSendButton;

  /**
   * Typed as a plain View, so bind needs no cast and a view of any class carrying this id is
   * accepted; the same holds for rteTextFormattingSeparator.
   */
  @NonNull
  public final View rteSeparator;

  @NonNull
  public final CheckableImageView rteTextFormattingButton;

  @NonNull
  public final View rteTextFormattingSeparator;

  @NonNull
  public final ImageButton rteThumbsUpButton;

  /**
   * Stores each view exactly as given and checks none for null; the NonNull annotations only
   * record what bind guarantees, so code building a binding by hand must supply real views itself.
   */
  public ViewRteCompactExpandedBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckableImageView rteAttachmentsButton,
      @NonNull RecyclerView rteAttachmentsRecyclerView,
      @NonNull CheckableImageView rteBoldButton, @NonNull ImageButton rteBulletsButton,
      @NonNull Placeholder rteButtonChainPlaceholder,
      @NonNull CheckableImageView rteCameraButton, @NonNull ImageButton rteChimeButton,
      @NonNull ImageButton rteCodeBlockButton, @NonNull CheckableImageView rteComposeButton,
      @NonNull ConstraintLayout rteConstraintLayout, @NonNull TextView rteDisabledTextView,
      @NonNull MultiAutoCompleteTextView rteEditText, @NonNull ImageButton rteExpandButton,
      @NonNull CheckableImageView rteItalicButton, @NonNull ImageButton rteMentionsButton,
      @NonNull ImageButton rteSendButton, @NonNull View rteSeparator,
      @NonNull CheckableImageView rteTextFormattingButton,
      @NonNull View rteTextFormattingSeparator, @NonNull ImageButton rteThumbsUpButton) {
    this.rootLayout = rootLayout;
    this.rteAttachmentsButton = rteAttachmentsButton;
    this.rteAttachmentsRecyclerView = rteAttachmentsRecyclerView;
    this.rteBoldButton = rteBoldButton;
    this.rteBulletsButton = rteBulletsButton;
    this.rteButtonChainPlaceholder = rteButtonChainPlaceholder;
    this.rteCameraButton = rteCameraButton;
    this.rteChimeButton = rteChimeButton;
    this.rteCodeBlockButton = rteCodeBlockButton;
    this.rteComposeButton = rteComposeButton;
    this.rteConstraintLayout = rteConstraintLayout;
    this.rteDisabledTextView = rteDisabledTextView;
    this.rteEditText = rteEditText;
    this.rteExpandButton = rteExpandButton;
    this.rteItalicButton = rteItalicButton;
    this.rteMentionsButton = rteMentionsButton;
    this.rteSendButton = rteSendButton;
    this.rteSeparator = rteSeparator;
    this.rteTextFormattingButton = rteTextFormattingButton;
    this.rteTextFormattingSeparator = rteTextFormattingSeparator;
    this.rteThumbsUpButton = rteThumbsUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ViewRteCompactExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRteCompactExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root receives layout params suited to it;
    // attachment is always false here and is left to the flag below.
    View root = inflater.inflate(R.layout.view_rte_compact_expanded, parent, false);
    // Adding the root here rather than through the inflater keeps root pointing at the layout's
    // own top view, since an inflater told to attach returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up in a fixed order and the root is cast to ConstraintLayout; a
   * found view whose class differs from its field's type fails its cast with ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public static ViewRteCompactExpandedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that just failed.
    int id;
    // Leaving this block by break is the failure path; success returns from inside it, so the code
    // after the block runs only when a view is missing.
    missingId: {
      // The id is assigned before each lookup so the failure message can name exactly this view if
      // it is absent.
      id = R.id.rte_attachments_button;
      CheckableImageView rteAttachmentsButton =
          (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentsButton == null) {
        break missingId;
      }

      id = R.id.rte_attachments_recycler_view;
      RecyclerView rteAttachmentsRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rte_bold_button;
      CheckableImageView rteBoldButton =
          (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rteBoldButton == null) {
        break missingId;
      }

      id = R.id.rte_bullets_button;
      ImageButton rteBulletsButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteBulletsButton == null) {
        break missingId;
      }

      id = R.id.rte_button_chain_placeholder;
      Placeholder rteButtonChainPlaceholder =
          (Placeholder) ViewBindings.findChildViewById(rootView, id);
      if (rteButtonChainPlaceholder == null) {
        break missingId;
      }

      id = R.id.rte_camera_button;
      CheckableImageView rteCameraButton =
          (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rteCameraButton == null) {
        break missingId;
      }

      id = R.id.rte_chime_button;
      ImageButton rteChimeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteChimeButton == null) {
        break missingId;
      }

      id = R.id.rte_code_block_button;
      ImageButton rteCodeBlockButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteCodeBlockButton == null) {
        break missingId;
      }

      id = R.id.rte_compose_button;
      CheckableImageView rteComposeButton =
          (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rteComposeButton == null) {
        break missingId;
      }

      // Root cast rather than a lookup, so it cannot be missing and needs no null check; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rteConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rte_disabled_text_view;
      TextView rteDisabledTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rteDisabledTextView == null) {
        break missingId;
      }

      id = R.id.rte_edit_text;
      MultiAutoCompleteTextView rteEditText =
          (MultiAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (rteEditText == null) {
        break missingId;
      }

      id = R.id.rte_expand_button;
      ImageButton rteExpandButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteExpandButton == null) {
        break missingId;
      }

      id = R.id.rte_italic_button;
      CheckableImageView rteItalicButton =
          (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rteItalicButton == null) {
        break missingId;
      }

      id = R.id.rte_mentions_button;
      ImageButton rteMentionsButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteMentionsButton == null) {
        break missingId;
      }

      id = R.id.rte_send_button;
      ImageButton rteSendButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteSendButton == null) {
        break missingId;
      }

      id = R.id.rte_separator;
      View rteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rteSeparator == null) {
        break missingId;
      }

      id = R.id.rte_text_formatting_button;
      CheckableImageView rteTextFormattingButton =
          (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rteTextFormattingButton == null) {
        break missingId;
      }

      id = R.id.rte_text_formatting_separator;
      View rteTextFormattingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rteTextFormattingSeparator == null) {
        break missingId;
      }

      id = R.id.rte_thumbs_up_button;
      ImageButton rteThumbsUpButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rteThumbsUpButton == null) {
        break missingId;
      }

      // The root is cast again for the rootLayout argument, so the first argument and
      // rteConstraintLayout receive the same object.
      return new ViewRteCompactExpandedBinding((ConstraintLayout) rootView, rteAttachmentsButton,
          rteAttachmentsRecyclerView, rteBoldButton, rteBulletsButton, rteButtonChainPlaceholder,
          rteCameraButton, rteChimeButton, rteCodeBlockButton, rteComposeButton,
          rteConstraintLayout, rteDisabledTextView, rteEditText, rteExpandButton, rteItalicButton,
          rteMentionsButton, rteSendButton, rteSeparator, rteTextFormattingButton,
          rteTextFormattingSeparator, rteThumbsUpButton);
    }
    // Turns the numeric id into its resource name in package:id/entry form, so an absent send
    // button is reported as its rte_send_button entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported; views after it are never checked, so
    // fixing one may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
