/*
 * Binds the view_rte_compact_collapsed layout, a ConstraintLayout holding a
 * MultiAutoCompleteTextView, a row of CheckableImageView and ImageButton buttons, separators, a
 * RecyclerView, a Placeholder and a TextView. inflate creates the root and hands it to bind. bind
 * looks up nineteen children by ID, reuses the root itself as rteConstraintLayout, and only then
 * builds the binding, so every public field of a returned binding is set. A missing child stops
 * binding with a NullPointerException naming its resource, and a child of the wrong class fails
 * with ClassCastException where it is assigned.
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

public final class ViewRteCompactCollapsedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each button field is typed as the layout declares it, either CheckableImageView or plain
   * ImageButton. Changing a view's class in the layout must be mirrored here and in bind, or the
   * implicit cast there fails.
   */
  @NonNull
  public final CheckableImageView rteAttachmentsButton;

  @NonNull
  public final RecyclerView rteAttachmentsRecyclerView;

  @NonNull
  public final CheckableImageView rteBoldButton;

  @NonNull
  public final ImageButton rteBulletsButton;

  /**
   * A ConstraintLayout Placeholder, which shows whichever view is set as its content rather than
   * content of its own.
   */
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
   * Same object as rootView: bind does not search for it but casts the root, so both fields always
   * match.
   */
  @NonNull
  public final ConstraintLayout rteConstraintLayout;

  @NonNull
  public final TextView rteDisabledTextView;

  /**
   * Declared as MultiAutoCompleteTextView, so a layout that put another text widget under this ID
   * would fail the cast in bind.
   */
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
   * Typed only as View, so any widget class under this ID binds.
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
   * Stores the views exactly as given, with no checks; the non-null guarantee comes from bind, so
   * a direct caller must supply all twenty-one views itself.
   */
  public ViewRteCompactCollapsedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView rteAttachmentsButton,
      @NonNull RecyclerView rteAttachmentsRecyclerView,
      @NonNull CheckableImageView rteBoldButton, @NonNull ImageButton rteBulletsButton,
      @NonNull Placeholder rteButtonChainPlaceholder, @NonNull CheckableImageView rteCameraButton,
      @NonNull ImageButton rteChimeButton, @NonNull ImageButton rteCodeBlockButton,
      @NonNull CheckableImageView rteComposeButton,
      @NonNull ConstraintLayout rteConstraintLayout, @NonNull TextView rteDisabledTextView,
      @NonNull MultiAutoCompleteTextView rteEditText, @NonNull ImageButton rteExpandButton,
      @NonNull CheckableImageView rteItalicButton, @NonNull ImageButton rteMentionsButton,
      @NonNull ImageButton rteSendButton, @NonNull View rteSeparator,
      @NonNull CheckableImageView rteTextFormattingButton,
      @NonNull View rteTextFormattingSeparator, @NonNull ImageButton rteThumbsUpButton) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static ViewRteCompactCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRteCompactCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent
    // without adding it; the explicit addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rte_compact_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRteCompactCollapsedBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so after a break it names the view that was not
    // found.
    int id;
    // Lookups run in a fixed order and the first missing view ends the block; for example, if
    // rte_bold_button is absent, id stays at that ID and the remaining sixteen lookups are
    // skipped.
    missingId: {
      id = R.id.rte_attachments_button;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class throws ClassCastException here instead of yielding null.
      CheckableImageView rteAttachmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentsButton == null) {
        break missingId;
      }

      id = R.id.rte_attachments_recycler_view;
      RecyclerView rteAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rte_bold_button;
      CheckableImageView rteBoldButton = ViewBindings.findChildViewById(rootView, id);
      if (rteBoldButton == null) {
        break missingId;
      }

      id = R.id.rte_bullets_button;
      ImageButton rteBulletsButton = ViewBindings.findChildViewById(rootView, id);
      if (rteBulletsButton == null) {
        break missingId;
      }

      id = R.id.rte_button_chain_placeholder;
      Placeholder rteButtonChainPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rteButtonChainPlaceholder == null) {
        break missingId;
      }

      id = R.id.rte_camera_button;
      CheckableImageView rteCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (rteCameraButton == null) {
        break missingId;
      }

      id = R.id.rte_chime_button;
      ImageButton rteChimeButton = ViewBindings.findChildViewById(rootView, id);
      if (rteChimeButton == null) {
        break missingId;
      }

      id = R.id.rte_code_block_button;
      ImageButton rteCodeBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (rteCodeBlockButton == null) {
        break missingId;
      }

      id = R.id.rte_compose_button;
      CheckableImageView rteComposeButton = ViewBindings.findChildViewById(rootView, id);
      if (rteComposeButton == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is the constraint layout, and this step cannot
      // break out, so id needs no update.
      ConstraintLayout rteConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rte_disabled_text_view;
      TextView rteDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (rteDisabledTextView == null) {
        break missingId;
      }

      id = R.id.rte_edit_text;
      MultiAutoCompleteTextView rteEditText = ViewBindings.findChildViewById(rootView, id);
      if (rteEditText == null) {
        break missingId;
      }

      id = R.id.rte_expand_button;
      ImageButton rteExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (rteExpandButton == null) {
        break missingId;
      }

      id = R.id.rte_italic_button;
      CheckableImageView rteItalicButton = ViewBindings.findChildViewById(rootView, id);
      if (rteItalicButton == null) {
        break missingId;
      }

      id = R.id.rte_mentions_button;
      ImageButton rteMentionsButton = ViewBindings.findChildViewById(rootView, id);
      if (rteMentionsButton == null) {
        break missingId;
      }

      id = R.id.rte_send_button;
      ImageButton rteSendButton = ViewBindings.findChildViewById(rootView, id);
      if (rteSendButton == null) {
        break missingId;
      }

      id = R.id.rte_separator;
      View rteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rteSeparator == null) {
        break missingId;
      }

      id = R.id.rte_text_formatting_button;
      CheckableImageView rteTextFormattingButton = ViewBindings.findChildViewById(rootView, id);
      if (rteTextFormattingButton == null) {
        break missingId;
      }

      id = R.id.rte_text_formatting_separator;
      View rteTextFormattingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rteTextFormattingSeparator == null) {
        break missingId;
      }

      id = R.id.rte_thumbs_up_button;
      ImageButton rteThumbsUpButton = ViewBindings.findChildViewById(rootView, id);
      if (rteThumbsUpButton == null) {
        break missingId;
      }

      // rootView effectively appears twice, once as the root and once through rteConstraintLayout.
      // The argument order must match the constructor's parameters, because many neighbours share
      // a type and a swap would still compile.
      return new ViewRteCompactCollapsedBinding((ConstraintLayout) rootView,
          rteAttachmentsButton, rteAttachmentsRecyclerView, rteBoldButton, rteBulletsButton,
          rteButtonChainPlaceholder, rteCameraButton, rteChimeButton, rteCodeBlockButton,
          rteComposeButton, rteConstraintLayout, rteDisabledTextView, rteEditText, rteExpandButton,
          rteItalicButton, rteMentionsButton, rteSendButton, rteSeparator, rteTextFormattingButton,
          rteTextFormattingSeparator, rteThumbsUpButton);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the first
    // missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
