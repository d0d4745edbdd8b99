package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.ImagingView;
import com.torrotra.modules.ui.rich.text.editor.R;

/**
 * Binds a media-attachment row whose FrameLayout root holds a card, an ImagingView for the image,
 * a remove button and a video ImageView. bind resolves those four children by ID in a fixed order
 * and throws at the first one missing, naming its resource. inflate builds the row detached, adds
 * it to the parent only when z is true, and then binds it.
 */
public final class ViewAttachmentItemMediaBinding implements ViewBinding {

    @NonNull
    public final CardView rteAttachmentItemCardView;

    @NonNull
    public final ImagingView rteAttachmentItemImageView;

    @NonNull
    public final ImageButton rteAttachmentItemRemoveButton;

    @NonNull
    public final ImageView rteAttachmentItemVideoView;

    @NonNull
    public final FrameLayout rootView;

    /**
     * No checks happen here; the views are expected to have been resolved by bind.
     */
    public ViewAttachmentItemMediaBinding(@NonNull FrameLayout frameLayout, @NonNull CardView cardView, @NonNull ImagingView imagingView, @NonNull ImageButton imageButton, @NonNull ImageView imageView) {
        this.rootView = frameLayout;
        this.rteAttachmentItemCardView = cardView;
        this.rteAttachmentItemImageView = imagingView;
        this.rteAttachmentItemRemoveButton = imageButton;
        this.rteAttachmentItemVideoView = imageView;
    }

    @NonNull
    public static ViewAttachmentItemMediaBinding bind(@NonNull View view) {
        // i tracks the ID currently being looked up, so the exception below reports whichever
        // child was missing first. For example, with no video view, i ends as
        // rte_attachment_item_video_view.
        int i = R.id.rte_attachment_item_card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            i = R.id.rte_attachment_item_image_view;
            ImagingView imagingView = (ImagingView) ViewBindings.findChildViewById(view, i);
            if (imagingView != null) {
                i = R.id.rte_attachment_item_remove_button;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                if (imageButton != null) {
                    i = R.id.rte_attachment_item_video_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        // The root must be a FrameLayout, or the cast throws ClassCastException
                        // even though every child was found.
                        return new ViewAttachmentItemMediaBinding((FrameLayout) view, cardView, imagingView, imageButton, imageView);
                    }
                }
            }
        }
        // Only a failed lookup reaches this line, and getResourceName converts the ID left in i
        // into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewAttachmentItemMediaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewAttachmentItemMediaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation passes false for attach, so the explicit addView below is the only way the row
        // joins the parent.
        View inflate = layoutInflater.inflate(R.layout.view_attachment_item_media, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
