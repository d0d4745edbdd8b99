/*
 * Holds typed references to the views of the view_rte_compose layout, covering the same editor
 * controls as the compact expanded binding plus a Space used between buttons. The inflate methods
 * build the tree from that layout and pass its root to bind. bind can also be used on a tree
 * inflated elsewhere. It finds each required child by id, aborts with an exception naming the
 * first id it cannot find, and otherwise hands every view to the constructor. The root view serves
 * both as the binding's root and as rteConstraintLayout, and all fields are final after
 * construction.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Space;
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
 * A plain holder of view references: nothing is looked up again after construction, so views added
 * or replaced later in the tree are not reflected here.
 */
public final class ViewRteComposeBinding implements ViewBinding {
  /**
   * The view returned by getRoot; bind passes the same root object here and as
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

  /**
   * The one view this binding requires beyond the compact expanded one, so a layout lacking
   * rte_button_space fails bind here even if every other view exists.
   */
  @NonNull
  public final Space rteButtonSpace;

  @NonNull
  public final CheckableImageView rteCameraButton;

  @NonNull
  public final ImageButton rteChimeButton;

  @NonNull
  public final ImageButton rteCodeBlockButton;

  @NonNull
  public final CheckableImageView rteComposeButton;

  /**
   * Filled from the root view itself rather than from a child lookup, so it always equals
   * rootLayout.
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
   * Plain View type, so bind applies no cast and any widget class with this id passes;
   * rteTextFormattingSeparator works the same way.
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
   * Assigns every argument unchanged and performs no null checks; the annotations document the
   * contract that bind enforces before calling.
   */
  public ViewRteComposeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckableImageView rteAttachmentsButton,
      @NonNull RecyclerView rteAttachmentsRecyclerView,
      @NonNull CheckableImageView rteBoldButton, @NonNull ImageButton rteBulletsButton,
      @NonNull Placeholder rteButtonChainPlaceholder, @NonNull Space rteButtonSpace,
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
    this.rteButtonSpace = rteButtonSpace;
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
   * Uses no parent and never attaches, so the returned root has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ViewRteComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRteComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while attachment is always
    // false here so the returned view is this layout's own root.
    View root = inflater.inflate(R.layout.view_rte_compose, parent, false);
    // With attachToParent true the root is added to the parent afterwards; bind still receives the
    // layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all required views in a fixed order and returns a binding only when each one is
   * found; its type casts can still throw ClassCastException if a view has the wrong class.
   */
  @NonNull
  public static ViewRteComposeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives a break and identifies the view
    // that was not found.
    int id;
    // A break jumps past the return to the exception code below; reaching the end of the block
    // normally is impossible because it ends in a return.
    missingId: {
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

      // Looked up after the placeholder and before the camera button, so if both the space and the
      // camera button are absent, the space is the one reported.
      id = R.id.rte_button_space;
      Space rteButtonSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (rteButtonSpace == null) {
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

      // The root is reused instead of searched for, so this step has no null check; it throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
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

      // Casting rootView again gives rootLayout the same object already stored in
      // rteConstraintLayout, so the two fields never differ.
      return new ViewRteComposeBinding((ConstraintLayout) rootView, rteAttachmentsButton,
          rteAttachmentsRecyclerView, rteBoldButton, rteBulletsButton, rteButtonChainPlaceholder,
          rteButtonSpace, rteCameraButton, rteChimeButton, rteCodeBlockButton, rteComposeButton,
          rteConstraintLayout, rteDisabledTextView, rteEditText, rteExpandButton, rteItalicButton,
          rteMentionsButton, rteSendButton, rteSeparator, rteTextFormattingButton,
          rteTextFormattingSeparator, rteThumbsUpButton);
    }
    // getResourceName maps the failed integer id to its package:id/entry name, so a missing text
    // field is reported by its rte_edit_text entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order appears in the message, because lookup stops at
    // the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
