/*
 * Draws a filled circle as a bullet in a paragraph's leading margin and gives the paragraph's
 * Markdown as a dash item. The margin width reserves the circle's diameter beside leadingMargin.
 * Drawing borrows the shared Paint and puts back its style, and its color when one was set, so
 * text drawn afterwards is unaffected. Only asBullet builds it.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt
import androidx.annotation.Px

class BulletPointSpan private constructor(
    @Px private val leadingMargin: Int,
    @Px private val gap: Int,
    @Px private val radius: Int,
    @ColorInt private val color: Int?
) : LeadingMarginSpan, MarkdownGeneratorSpan {

    /**
     * With leadingMargin 16 and radius 4 the indent is 24 px on every line, because first is not
     * consulted.
     */
    override fun getLeadingMargin(first: Boolean): Int =
        leadingMargin + radius * 2

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        val initialStyle = paint.style

        paint.style = Paint.Style.FILL
        // This is null when no color was given, so the paint keeps its color and nothing is
        // restored below.
        val initialColor = color?.let {
            val previousColor = paint.color
            paint.color = it
            previousColor
        }
        // dir is 1 for left-to-right and -1 for right-to-left. With x 0, gap 8 and radius 4 the
        // centre is at 12, vertically midway between top and bottom.
        canvas.drawCircle(
            (x + gap + dir * radius).toFloat(),
            (top + bottom) / 2f,
            radius.toFloat(),
            paint
        )
        initialColor?.let { paint.color = it }
        paint.style = initialStyle
    }

    override fun getMarkdown(getUnderlyingText: () -> CharSequence): String =
        " - ${getUnderlyingText()}"

    companion object {

        /**
         * Apply a [BulletPointSpan] to the content of this [Spannable].
         *
         * @return This instance.
         */
        fun <S : Spannable> S.asBullet(
            @Px leadingMargin: Int,
            @Px gap: Int,
            @Px radius: Int,
            @ColorInt color: Int? = null
        ): S =
            apply {
                setSpan(
                    BulletPointSpan(leadingMargin, gap, radius, color),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }
}
