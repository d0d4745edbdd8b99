/*
 * Binds the create-hashtag autocomplete row, whose root is itself a CreateHashtagItemView, so text
 * and rootView are one object. AutocompleteItemClickListener identifies tapped create-hashtag rows
 * by this view class. bind null-checks and casts the root without any child lookups. inflate
 * creates the view detached, adds it to the parent only when z is true, and then binds it.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateHashtagItemView;

import java.util.Objects;

public final class ViewAutocompleteCreateHashtagBinding implements ViewBinding {

    @NonNull
    public final CreateHashtagItemView text;

    @NonNull
    public final CreateHashtagItemView rootView;

    public ViewAutocompleteCreateHashtagBinding(@NonNull CreateHashtagItemView createHashtagItemView, @NonNull CreateHashtagItemView createHashtagItemView2) {
        this.rootView = createHashtagItemView;
        this.text = createHashtagItemView2;
    }

    @NonNull
    public static ViewAutocompleteCreateHashtagBinding bind(@NonNull View view) {
        // A null view throws with the message "rootView". A view that is not a
        // CreateHashtagItemView fails at the cast.
        Objects.requireNonNull(view, "rootView");
        CreateHashtagItemView createHashtagItemView = (CreateHashtagItemView) view;
        return new ViewAutocompleteCreateHashtagBinding(createHashtagItemView, createHashtagItemView);
    }

    @NonNull
    public static ViewAutocompleteCreateHashtagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewAutocompleteCreateHashtagBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false to the inflater leaves attaching to the addView call below, which runs
        // only when z is true.
        View inflate = layoutInflater.inflate(R.layout.view_autocomplete_create_hashtag, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CreateHashtagItemView getRoot() {
        return this.rootView;
    }
}
