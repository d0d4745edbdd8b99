/*
 * Binds the cashtag autocomplete row layout, whose root is itself a CashtagItemView. Because of
 * that, text and rootView are the same object. bind only checks for null and casts, with no child
 * lookups. inflate builds the view detached, adds it to the parent only when z is true, and then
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
import com.torrotra.modules.ui.rich.text.editor.item.views.CashtagItemView;

import java.util.Objects;

public final class ViewAutocompleteCashtagBinding implements ViewBinding {

    @NonNull
    public final CashtagItemView text;

    @NonNull
    public final CashtagItemView rootView;

    public ViewAutocompleteCashtagBinding(@NonNull CashtagItemView cashtagItemView, @NonNull CashtagItemView cashtagItemView2) {
        this.rootView = cashtagItemView;
        this.text = cashtagItemView2;
    }

    @NonNull
    public static ViewAutocompleteCashtagBinding bind(@NonNull View view) {
        // A null view fails with the message "rootView". A root of another class fails at the cast
        // below.
        Objects.requireNonNull(view, "rootView");
        CashtagItemView cashtagItemView = (CashtagItemView) view;
        return new ViewAutocompleteCashtagBinding(cashtagItemView, cashtagItemView);
    }

    @NonNull
    public static ViewAutocompleteCashtagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewAutocompleteCashtagBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater does not attach, so the view joins the parent only through the addView call
        // below, and only when z is true.
        View inflate = layoutInflater.inflate(R.layout.view_autocomplete_cashtag, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CashtagItemView getRoot() {
        return this.rootView;
    }
}
