/*
 * Binds the create-cashtag autocomplete row, whose root is itself a CreateCashtagItemView. text
 * and rootView therefore refer to the same view. Rows of this class are the ones
 * AutocompleteItemClickListener recognises as create-cashtag items. bind only null-checks and
 * casts the root. inflate creates the view detached, optionally adds it to the parent, and then
 * binds it.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateCashtagItemView;

import java.util.Objects;

public final class ViewAutocompleteCreateCashtagBinding implements ViewBinding {

    @NonNull
    public final CreateCashtagItemView text;

    @NonNull
    public final CreateCashtagItemView rootView;

    public ViewAutocompleteCreateCashtagBinding(@NonNull CreateCashtagItemView createCashtagItemView, @NonNull CreateCashtagItemView createCashtagItemView2) {
        this.rootView = createCashtagItemView;
        this.text = createCashtagItemView2;
    }

    @NonNull
    public static ViewAutocompleteCreateCashtagBinding bind(@NonNull View view) {
        // A null view throws with the message "rootView". A root of another class throws
        // ClassCastException at the cast.
        Objects.requireNonNull(view, "rootView");
        CreateCashtagItemView createCashtagItemView = (CreateCashtagItemView) view;
        return new ViewAutocompleteCreateCashtagBinding(createCashtagItemView, createCashtagItemView);
    }

    @NonNull
    public static ViewAutocompleteCreateCashtagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewAutocompleteCreateCashtagBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view, so adding it to the parent happens only in the z
        // branch below.
        View inflate = layoutInflater.inflate(R.layout.view_autocomplete_create_cashtag, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CreateCashtagItemView getRoot() {
        return this.rootView;
    }
}
