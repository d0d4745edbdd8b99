/*
 * Renders parsed message entities as Android Spanned text for the editor. Each render method
 * builds one piece, and merge appends the pieces in order into one SpannableStringBuilder. Bold,
 * italic and bullet copy the child and cover it with one span. Mentions and tags become a single
 * placeholder character carrying a chip span. Bullet sizes come from the Context's resources.
 */
package com.torrotra.modules.ui.rich.text.editor.rendering

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.message.parsing.ParsedEntityRenderer
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.spans.BoldSpan.Companion.asBold
import com.torrotra.modules.ui.rich.text.editor.spans.BulletPointSpan.Companion.asBullet
import com.torrotra.modules.ui.rich.text.editor.spans.CashtagSpan.Companion.appendCashtag
import com.torrotra.modules.ui.rich.text.editor.spans.HashtagSpan.Companion.appendHashtag
import com.torrotra.modules.ui.rich.text.editor.spans.ItalicSpan.Companion.asItalic
import com.torrotra.modules.ui.rich.text.editor.spans.MentionSpan.Companion.appendMention

class RichTextEditorParsedEntityRenderer(private val context: Context) : ParsedEntityRenderer<Spanned> {

    override fun merge(entities: Iterable<Spanned>): SpannableStringBuilder =
        SpannableStringBuilder().apply { entities.forEach { append(it) } }

    override fun renderChar(c: Char): SpannedString =
        SpannedString(c.toString())

    override fun renderLink(displayText: String, url: String): Spanned =
        SpannableString(displayText)

    /**
     * Copying keeps the child's spans and leaves the child unchanged. The exclusive bold span over
     * 0..length does not grow when text is appended after it.
     */
    override fun renderBold(child: Spanned): SpannableStringBuilder =
        SpannableStringBuilder(child).asBold()

    override fun renderItalic(child: Spanned): SpannableStringBuilder =
        SpannableStringBuilder(child).asItalic()

    override fun renderMention(userEmbedded: UserEmbedded): Spanned =
        SpannableStringBuilder().appendMention(context, userEmbedded)

    override fun renderTag(tag: String): Spanned =
        SpannableStringBuilder().apply {
            // '#' is checked first, so a tag holding both characters becomes a hashtag. For "$abc"
            // the cashtag branch runs, and a tag with neither character yields an empty result.
            if (tag.contains('#')) {
                appendHashtag(context, tag)
            } else if (tag.contains('$')) {
                appendCashtag(context, tag)
            }
        }

    override fun renderBulletList(child: Spanned): Spanned =
        SpannableStringBuilder(child).asBullet(context)

    override fun renderCodeBlock(child: Spanned): Spanned = child

    companion object {
        /**
         * Reads the three bullet dimensions as pixels and passes no color, so the bullet is drawn
         * with the paint's current color.
         */
        fun <S : Spannable> S.asBullet(context: Context): S {
            return this.asBullet(
                leadingMargin = context.resources.getDimensionPixelSize(R.dimen.rte_span_bullet_leading_margin),
                gap = context.resources.getDimensionPixelSize(R.dimen.rte_span_bullet_gap),
                radius = context.resources.getDimensionPixelSize(R.dimen.rte_span_bullet_radius)
            )
        }
    }
}
