/*
 * Binds a file-attachment row whose FrameLayout root holds a card, name, size and type labels, a
 * type icon with its background, and a remove button. bind looks up each child by ID in a fixed
 * order and stops at the first one missing, so a binding it returns has all fields non-null.
 * inflate creates the row without attaching it, adds it to the parent only when z is true, and
 * then binds it. getRoot returns the FrameLayout passed as the root.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.rich.text.editor.R;

public final class ViewAttachmentItemFileBinding implements ViewBinding {

    @NonNull
    public final CardView rteAttachmentItemCardView;

    @NonNull
    public final TextView rteAttachmentItemFileNameView;

    @NonNull
    public final TextView rteAttachmentItemFileSizeView;

    @NonNull
    public final View rteAttachmentItemFileTypeBackgroundView;

    @NonNull
    public final ImageView rteAttachmentItemFileTypeIcon;

    @NonNull
    public final TextView rteAttachmentItemFileTypeView;

    @NonNull
    public final ImageButton rteAttachmentItemRemoveButton;

    @NonNull
    public final FrameLayout rootView;

    /**
     * This constructor checks nothing and expects views already resolved, as bind supplies them.
     */
    public ViewAttachmentItemFileBinding(@NonNull FrameLayout frameLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view, @NonNull ImageView imageView, @NonNull TextView textView3, @NonNull ImageButton imageButton) {
        this.rootView = frameLayout;
        this.rteAttachmentItemCardView = cardView;
        this.rteAttachmentItemFileNameView = textView;
        this.rteAttachmentItemFileSizeView = textView2;
        this.rteAttachmentItemFileTypeBackgroundView = view;
        this.rteAttachmentItemFileTypeIcon = imageView;
        this.rteAttachmentItemFileTypeView = textView3;
        this.rteAttachmentItemRemoveButton = imageButton;
    }

    @NonNull
    public static ViewAttachmentItemFileBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so a failed lookup leaves exactly that ID for the
        // exception message. For example, if the size view is missing, i is still
        // rte_attachment_item_file_size_view when the throw runs.
        int i = R.id.rte_attachment_item_card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            i = R.id.rte_attachment_item_file_name_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.rte_attachment_item_file_size_view;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.rte_attachment_item_file_type_background_view;
                    // The type background is bound as a plain View, so any view class in the
                    // layout satisfies it.
                    View findChildViewById = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById != null) {
                        i = R.id.rte_attachment_item_file_type_icon;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.rte_attachment_item_file_type_view;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = R.id.rte_attachment_item_remove_button;
                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                                if (imageButton != null) {
                                    // Reached only after all seven lookups succeed. The root cast
                                    // fails with ClassCastException unless the layout's top view
                                    // is a FrameLayout.
                                    return new ViewAttachmentItemFileBinding((FrameLayout) view, cardView, textView, textView2, findChildViewById, imageView, textView3, imageButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup returned null. getResourceName turns the numeric ID left in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewAttachmentItemFileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewAttachmentItemFileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view itself, so an attached view is added to the parent
        // only once, by the line below.
        View inflate = layoutInflater.inflate(R.layout.view_attachment_item_file, viewGroup, false);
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
