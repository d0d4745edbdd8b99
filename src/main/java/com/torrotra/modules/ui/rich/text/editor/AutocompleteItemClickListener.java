/*
 * Handles taps on autocomplete rows by checking the tapped row's view class. A create-cashtag row
 * hands its Cashtag to the fragment's view model, and a create-hashtag row hands over its Hashtag.
 * Rows of any other class, and create rows whose tag is null, are ignored. The position and id
 * arguments are never read.
 */
package com.torrotra.modules.ui.rich.text.editor;

import android.view.View;
import android.widget.AdapterView;

import com.torrotra.modules.domain.Cashtag;
import com.torrotra.modules.domain.Hashtag;
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateCashtagItemView;
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateHashtagItemView;

public final class AutocompleteItemClickListener implements AdapterView.OnItemClickListener {

    public final RichTextEditorFragment fragment;

    public AutocompleteItemClickListener(RichTextEditorFragment richTextEditorFragment) {
        this.fragment = richTextEditorFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Only the view class is checked here, so the adapter's items are not consulted.
        if (view instanceof CreateCashtagItemView) {
            Cashtag tag = ((CreateCashtagItemView) view).getTag();
            if (tag != null) {
                this.fragment.getViewModel().onCreateCashtag(tag);
            }
        } else if (view instanceof CreateHashtagItemView) {
            Hashtag tag = ((CreateHashtagItemView) view).getTag();
            if (tag != null) {
                this.fragment.getViewModel().onCreateHashtag(tag);
            }
        }
    }
}
