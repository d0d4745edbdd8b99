/*
 * Dialog button handler that applies a reply to the stored message id through the fragment and
 * then invokes the stored continuation. The continuation runs only after applyMessageReply
 * returns, so it always sees the reply already applied. The dialog and the button index are not
 * read.
 */
package com.torrotra.modules.ui.rich.text.editor;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final RichTextEditorFragment fragment;
    public final String originalMessageId;
    public final Function0 continuation;

    public ConfirmClickListener(RichTextEditorFragment richTextEditorFragment, String str, Function0 function0) {
        this.fragment = richTextEditorFragment;
        this.originalMessageId = str;
        this.continuation = function0;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.applyMessageReply(this.originalMessageId);
        this.continuation.invoke();
    }
}
