/*
 * Binds the rich text editor fragment layout, whose root is itself a RichTextEditorView. As a
 * result, rootView and richTextEditorView hold the same object. inflate creates the view without
 * attaching it, adds it to the parent only when asked, and then hands it to bind. bind does no
 * child lookups, because the root is the only view exposed.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorView;

import java.util.Objects;

public final class FragmentRichTextEditorBinding implements ViewBinding {

    @NonNull
    public final RichTextEditorView richTextEditorView;

    @NonNull
    public final RichTextEditorView rootView;

    public FragmentRichTextEditorBinding(@NonNull RichTextEditorView richTextEditorView2, @NonNull RichTextEditorView richTextEditorView3) {
        this.rootView = richTextEditorView2;
        this.richTextEditorView = richTextEditorView3;
    }

    @NonNull
    public static FragmentRichTextEditorBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView". A root that is not a
        // RichTextEditorView fails at the cast below with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        RichTextEditorView richTextEditorView2 = (RichTextEditorView) view;
        return new FragmentRichTextEditorBinding(richTextEditorView2, richTextEditorView2);
    }

    @NonNull
    public static FragmentRichTextEditorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRichTextEditorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The attach argument to inflate is always false, so the binding itself decides whether to
        // add the view to the parent. When z is true, the parent must be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_rich_text_editor, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RichTextEditorView getRoot() {
        return this.rootView;
    }
}
