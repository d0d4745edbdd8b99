package com.torrotra.android.formatting;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Text typed in the composer becomes the message body as the composer sends it (spaces and line
 * breaks normalized, a line break a paragraph, markup characters escaped), and the body shows in a
 * conversation as typed.
 */
@RunWith(host.HostRunner.class)
public class MessageFormatterChainTest {
    @Test
    public void typedTextIsSentAsMarkdownAndShownAsTyped() {
        SpannableStringBuilder typed = new SpannableStringBuilder("a  b\nc\r\n\r\nd *x*");
        MessageFormatterChain.interactiveMessageChain(new TextPaint(), null).format(typed, new ArrayList<>());
        MessageFormatterChain.deformat(typed);
        assertEquals("a b\n\nc\n\nd \\*x\\*", typed.toString());

        assertEquals("a b\nc\nd *x*", MessageFormatterChain.defaultChain(null, null, null).format(typed.toString()).toString());
    }
}
