package com.torrotra.modules.message.rendering.conversations

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.message.parsing.ParsedEntityRenderer

/**
 * Renders parsed entities as plain text for the conversations list:
 *      1. Mentions of [UserEmbedded] and tags get numbered [IndexedTypefaceSpan]s.
 *      2. Bold, italic, code blocks and links are rendered as plain text (links are converted
 *      into a [SpannableString]); bullet lists only get a bullet prefix.
 */
class ConversationsListParsedEntityRendererImpl : ParsedEntityRenderer<Spanned> {
    companion object {
        const val MENTION_PREFIX = '@'
        const val BULLET_LIST_PREFIX = "\u2022 "

        /**
         * The span covers the whole text. The index keeps otherwise identical spans distinct.
         */
        fun <S : Spannable> S.medium(typefaceIndex: Int): S {
            val typefaceSpan = IndexedTypefaceSpan("sans-serif-medium", typefaceIndex)
            setSpan(typefaceSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }
    }

    override fun renderBold(child: Spanned): Spanned {
        //Do not render bold for preview in plain text.
        return child
    }

    override fun renderItalic(child: Spanned): Spanned {
        //Do not render italic for preview in plain text.
        return child
    }

    /**
     * One counter is shared by mentions and tags and grows on every render. A first mention gets 0
     * and a following tag gets 1. It is never reset, so indices keep climbing if an instance is
     * reused.
     */
    private var typefaceCount = 0

    override fun renderBulletList(child: Spanned): Spanned {
        //Render bullet list as a bullet prefix followed by plain text.
        return SpannableStringBuilder().append(BULLET_LIST_PREFIX).append(child)
    }

    override fun renderCodeBlock(child: Spanned): Spanned {
        //Do not render code block for preview in plain text.
        return child
    }

    override fun renderLink(displayText: String, url: String): Spanned {
        //Do not render Link for preview in plain text.
        return SpannableString(displayText)
    }

    override fun renderMention(userEmbedded: UserEmbedded): Spanned {
        // The '@' prefix falls inside the medium span.
        return SpannableStringBuilder()
            .append(MENTION_PREFIX)
            .append(userEmbedded.prettyName)
            .medium(typefaceCount++)
    }

    override fun renderChar(char: Char): SpannedString {
        return SpannedString(char.toString())
    }

    override fun renderTag(tag: String): Spanned {
        return SpannableString(tag).medium(typefaceCount++)
    }

    /**
     * Concatenates the pieces in order, keeping each piece's spans.
     */
    override fun merge(entities: Iterable<Spanned>): SpannableStringBuilder {
        return SpannableStringBuilder().also {
            entities.forEach { spanned ->
                it.append(spanned)
            }
        }
    }
}
