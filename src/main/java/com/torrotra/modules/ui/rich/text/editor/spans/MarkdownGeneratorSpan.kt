/*
 * Contract for spans that turn their covered text, fetched lazily, into Markdown.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

interface MarkdownGeneratorSpan {
    fun getMarkdown(getUnderlyingText: () -> CharSequence): CharSequence
}
