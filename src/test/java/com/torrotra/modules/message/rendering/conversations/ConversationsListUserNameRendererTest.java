/*
 * renderUserName joins the name and its suffix into one Spanned text. The check requires a single
 * sans-serif-medium TypefaceSpan running from the first character to the last, suffix included.
 */
package com.torrotra.modules.message.rendering.conversations;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.TypefaceSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;

/** The conversation list shows the sender's name and its suffix in the medium typeface. */
@RunWith(HostRunner.class)
public class ConversationsListUserNameRendererTest {
    @Test
    public void nameAndSuffixShareOneMediumSpan() {
        Spanned rendered = (Spanned) ConversationsListUserNameRenderer.INSTANCE.renderUserName("Alice", ": ");
        assertEquals("Alice: ", rendered.toString());
        TypefaceSpan[] spans = rendered.getSpans(0, rendered.length(), TypefaceSpan.class);
        // Separate spans for the name and the suffix would fail here.
        assertEquals(1, spans.length);
        assertEquals("sans-serif-medium", spans[0].getFamily());
        assertEquals(0, rendered.getSpanStart(spans[0]));
        assertEquals(rendered.length(), rendered.getSpanEnd(spans[0]));
    }
}
