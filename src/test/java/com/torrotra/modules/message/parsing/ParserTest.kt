/*
 * Parses message bodies with the message converter's parse, which takes the raw text and lists of
 * mention, tag and URL entities. The result is rendered two ways: through Markup, which spells
 * each parsed element as tag text so a rule can be checked by comparing strings, and through the
 * default render, which builds the conversation list's Spanned preview.
 */
package com.torrotra.modules.message.parsing

import android.text.Spanned
import com.torrotra.emoji.EmojiManager
import com.torrotra.emoji.EmojiOneManagerProvider
import com.torrotra.emoji.provider.EmojiOneJsonEmojiProvider
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.message.rendering.conversations.ConversationsListMessageRenderer.render
import com.torrotra.modules.message.rendering.conversations.IndexedTypefaceSpan
import com.torrotra.modules.network.domain.converter.parse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import java.time.OffsetDateTime

/** Message text with its markdown and entities parsed as the message converter does, then rendered. */
@RunWith(HostRunner::class)
class ParserTest {
    private val now = OffsetDateTime.now()

    /** Shows the parsed structure as tags. */
    private object Markup : ParsedEntityRenderer<String> {
        // Children are joined with no separator, so every space in the output comes from
        // renderChar.
        override fun merge(entities: Iterable<String>) = entities.joinToString("")
        override fun renderLink(url: String, text: String) = "[$url]($text)"
        override fun renderTag(tag: String) = "<tag $tag>"
        override fun renderMention(entity: UserEmbedded) = "<@${entity.remoteId}>"
        override fun renderBold(content: String) = "<b>$content</b>"
        override fun renderItalic(content: String) = "<i>$content</i>"
        override fun renderChar(character: Char) = character.toString()
        override fun renderCodeBlock(content: String) = "<code>$content</code>"
        override fun renderBulletList(content: String) = "<li>$content</li>"
    }

    /**
     * No entities are passed, so only markdown, emoji and links found in the text appear.
     */
    private fun markup(body: String) = parse(body, emptyList(), emptyList(), emptyList(), emptyList()).render(Markup)

    @Test
    fun lastMessagePreviewOfTheConversationList() {
        val body = "**Hi** @Bob Baker see #rates and docs"
        val bob = UserEmbedded(2, "343597383682", "Bob Baker")
        // Ranges are offsets into the raw body, including the asterisks. For example, @Bob Baker
        // runs from 7 up to 17, with the end excluded.
        val parsed = parse(body, emptyList(),
            listOf(MessageEntityMention(1, now, MessageEntityRange(7, 17), bob)),
            listOf(MessageEntityTag(1, now, MessageEntityRange(22, 28), "#rates")),
            listOf(MessageEntityUrl(1, now, MessageEntityRange(33, 37), "https://docs.example")))

        assertEquals("<b>Hi</b> <@343597383682> see <tag #rates> and [docs](https://docs.example)", parsed.render(Markup))
        val preview: Spanned = parsed.render()
        assertEquals("Hi @Bob Baker see #rates and docs", preview.toString())
        val spans = preview.getSpans(0, preview.length, IndexedTypefaceSpan::class.java).sortedBy { preview.getSpanStart(it) }
        // Only the mention and the tag get an IndexedTypefaceSpan. With the four asterisks gone,
        // @Bob Baker spans 3 to 13 and #rates spans 18 to 24.
        assertEquals(listOf(3 to 13, 18 to 24), spans.map { preview.getSpanStart(it) to preview.getSpanEnd(it) })
    }

    @Test
    fun shortNamesBecomeEmojiAndOtherColonsStayText() {
        // As the app starts: the provider hands the emoji set to the parser, initApp installs it.
        Robolectric.setupContentProvider(EmojiOneManagerProvider::class.java)
        EmojiManager.getInstance().install(EmojiOneJsonEmojiProvider(RuntimeEnvironment.getApplication()))

        // A known short name is replaced by its emoji characters. :nope: has no emoji and stays as
        // typed, like the colon after Time.
        assertEquals("Time: 10 \uD83D\uDE04 :nope:", markup("Time: 10 :smile: :nope:"))
    }

    @Test
    fun markdownBlocksNest() {
        // Italic nests inside bold.
        assertEquals("a <b>bold <i>it</i></b> c", markup("a **bold _it_** c"))
        // The word after the opening fence and its newline are dropped, and asterisks inside the
        // block stay literal.
        assertEquals("x <code>val **a**</code> y", markup("x ```kotlin\nval **a**``` y"))
        // Each dash item becomes a bullet, and the newline between items passes through as a
        // character.
        assertEquals("<li>one</li>\n<li>two</li>", markup(" - one\n - two"))
    }

    @Test
    fun anEmptyItalicEndsAtItsSecondUnderscore() {
        // A double underscore gives an empty italic, not bold, unlike a double asterisk.
        assertEquals("a <i></i> b", markup("a __ b"))
    }

    @Test
    fun unclosedOrEscapedMarkersStayText() {
        // Markers with no closing partner are kept as text.
        assertEquals("**open and _half", markup("**open and _half"))
        // A backslash before a marker is removed and the marker kept as text.
        assertEquals("**not bold** _no_", markup("\\**not bold\\** \\_no\\_"))
        // A backslash before a space is not an escape and stays.
        assertEquals("a \\ b", markup("a \\ b"))
    }

    @Test
    fun plainLinksAndAddressesAreFound() {
        // a link typed without a scheme opens over https
        assertEquals("see [www.example.com](https://www.example.com) or [http://example.com](http://example.com) or [bob@example.com](mailto:bob@example.com)",
            markup("see www.example.com or http://example.com or bob@example.com"))
    }
}
