package com.torrotra.modules.ui.rich.text.editor

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.torrotra.modules.ui.rich.text.editor.spans.ItalicSpan
import com.torrotra.modules.ui.rich.text.editor.spans.MentionSpan
import com.torrotra.modules.ui.rich.text.editor.spans.parseAndRenderRichTextToMarkdown
import host.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Text typed in the rich text editor, with its styles and mentions, turned into the markdown of the draft. */
@RunWith(HostRunner::class)
class RichTextMarkdownTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aMentionInsideItalicTextKeepsBoth() {
        // italic is turned on first, then the mention is picked while typing
        val text = SpannableStringBuilder("hi \u0000 there")
        text.setSpan(ItalicSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(MentionSpan(context, 2, "343597383682", "Bob Baker"), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        assertEquals("_hi @Bob Baker there_", text.parseAndRenderRichTextToMarkdown().toString())
    }
}
