/*
 * Routes a click to one editor view action chosen by the constructor's code: 0 thumbs-up, 1
 * mentions, 2 attachments, 3 camera and 4 send. Any other code animates to the
 * view_rte_compact_expanded layout with one line.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.view.Gravity
import android.view.View

internal class RichTextEditorViewClickListener(
    private val editorView: RichTextEditorView,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> editorView.thumbsUpSupplier.invoke()
            1 -> editorView.mentionsSupplier.invoke()
            2 -> editorView.attachmentsClickListener.onClick(view)
            3 -> editorView.cameraClickListener.onClick(view)
            // Send is optional, so a null handler makes the click do nothing.
            4 -> editorView.onSendClick?.invoke()
            else -> editorView.animateConstraintSetToMatchLayout(
                layoutRes = R.layout.view_rte_compact_expanded,
                maxLines = 1,
                gravity = Gravity.START or Gravity.CENTER_VERTICAL,
                colorRes = R.color.rte_toolbar_separator,
            )
        }
    }
}
