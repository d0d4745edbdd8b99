/*
 * Relays each observed value to the fragment's rich text editor view. The constructor's kind picks
 * the cast and the target method, and any kind other than 0 or 1 is treated as a message draft.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.Observer
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable

internal class RichTextEditorFragmentObserver(
    private val fragment: RichTextEditorFragment,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // A null markdown string is skipped.
            0 -> with(fragment) { (value as String?)?.let { binding.richTextEditorView.setMessage(markdown = it) } }
            1 -> with(fragment) { binding.richTextEditorView.updateAutocompleteSuggestions(suggestions = value as Set<Autocompletable>) }
            else -> with(fragment) { binding.richTextEditorView.onMessageDraftUpdated(messageDraft = value as MessageAndAllDetail) }
        }
    }
}
