/*
 * Markdown span that always yields a blank line, whatever it covers.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

internal class ParagraphSpan : MarkdownGeneratorSpan {

    override fun getMarkdown(getUnderlyingText: () -> CharSequence): String = "\n\n"
}
