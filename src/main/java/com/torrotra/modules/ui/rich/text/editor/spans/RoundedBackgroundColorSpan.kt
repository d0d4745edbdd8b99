/*
 * Replaces the characters it covers with its own text drawn on a coloured rounded rectangle; the
 * covered characters are not drawn. getSize reserves the text's width plus padding on each side.
 * draw fills that width across the line's full height, then draws the text inset by padding on the
 * baseline.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

open class RoundedBackgroundColorSpan(
    private val text: String,
    @ColorInt private val backgroundColor: Int,
    @ColorInt private val textColor: Int,
    @Dimension private val padding: Int = 16,
    private val radius: Float = 0f,
) : ReplacementSpan(), LineHeightSpan {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = backgroundColor
        val width = paint.measureText(this.text, 0, this.text.length)

        // With text 50 px wide and padding 16, the rectangle spans x to x + 82, the same width
        // getSize reported.
        val rect = RectF(
            x,
            top.toFloat(),
            x + width + padding * 2,
            bottom.toFloat()
        )

        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
        canvas.drawText(this.text, 0, this.text.length, x + padding, y.toFloat(), paint)
    }

    @SuppressWarnings("ReturnCount")
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = (paint.measureText(this.text, 0, this.text.length) + padding + padding).toInt()

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt?
    ) {
    }
}
