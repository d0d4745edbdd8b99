/*
 * Draws a text label centered in its bounds over an optional background and an optional border,
 * both shaped by an optional mask. The constructor values become paints once in init. Draw then
 * paints the background, the border and the text in that order against the current bounds. Alpha
 * and color filter changes reach every paint that exists.
 */
package com.torrotra.modules.ui.core.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.torrotra.modules.imaging.Border
import com.torrotra.modules.imaging.Mask

data class TextDrawable(
        private val maskContextualized: Mask.Contextualized?,
        private val borderContextualized: Border.Contextualized?,
        private val text: String,
        @Dimension
        private val textSize: Float,
        @ColorInt
        private val textColor: Int,
        @ColorInt
        private val backgroundColor: Int? = null,
) : Drawable() {

    /**
     * Resolves the dimension and color resource ids against the context and contextualizes mask
     * and border before delegating; a null background id stays null.
     */
    constructor(
        context: Context,
        mask: Mask?,
        border: Border?,
        text: String,
        @DimenRes textSize: Int,
        @ColorRes textColor: Int,
        @ColorRes backgroundColor: Int? = null
    ) : this(
            mask?.contextualize(context),
            border?.contextualize(context),
            text,
            context.resources.getDimension(textSize),
            context.getColor(textColor),
            if (backgroundColor != null) context.getColor(backgroundColor) else null
    )

    private val textPaint = Paint()
    private val textOffset: Float
    private val backgroundPaint: Paint?
    private val borderPaint: Paint?

    init {
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = Typeface.SANS_SERIF
        textPaint.textAlign = Paint.Align.CENTER
        // Ascent is negative and descent positive, so their sum is the signed glyph height offset;
        // with ascent -30 and descent 8 it is -22.
        textOffset = textPaint.descent() + textPaint.ascent()
        // No background color means no background pass at all in draw.
        backgroundPaint = if (backgroundColor == null) {
            null
        } else {
            Paint().also {
                it.color = backgroundColor
                it.isAntiAlias = true
            }
        }
        // A border is drawn only when one is given and its applyToPlaceholder flag is set;
        // otherwise the border pass is skipped.
        borderPaint = if (borderContextualized != null && borderContextualized.applyToPlaceholder) {
            Paint().also {
                it.color = borderContextualized.color
                it.isAntiAlias = true
                it.style = Paint.Style.STROKE
                it.strokeWidth = borderContextualized.thickness
            }
        } else {
            null
        }
    }

    override fun draw(canvas: Canvas) {
        backgroundPaint?.let {
            // The background is inset by half the border stroke so it reaches the stroke's
            // centerline and the stroke covers the rest; with no border the inset is 0.
            val halfThickness = borderPaint?.strokeWidth?.div(2) ?: 0f
            when (maskContextualized) {
                is Mask.Contextualized.Circle -> {
                    canvas.drawOval(
                        bounds.left + halfThickness,
                        bounds.top + halfThickness,
                        bounds.right - halfThickness,
                        bounds.bottom - halfThickness,
                        it
                    )
                }
                is Mask.Contextualized.CornerRadius -> {
                    canvas.drawRoundRect(
                        bounds.left + halfThickness,
                        bounds.top + halfThickness,
                        bounds.right - halfThickness,
                        bounds.bottom - halfThickness,
                        maskContextualized.cornerRadius,
                        maskContextualized.cornerRadius,
                        it
                    )
                }
                // Without a mask, drawPaint fills the whole canvas clip, not only the bounds.
                null -> {
                    canvas.drawPaint(it)
                }
            }
        }

        borderPaint?.let {
            // A stroke is centered on its path, so insetting by half its width keeps it inside the
            // bounds; a 4px border is inset by 2.
            val halfThickness = it.strokeWidth / 2
            when (maskContextualized) {
                is Mask.Contextualized.Circle -> {
                    canvas.drawOval(
                        bounds.left + halfThickness,
                        bounds.top + halfThickness,
                        bounds.right - halfThickness,
                        bounds.bottom - halfThickness,
                        it
                    )
                }
                is Mask.Contextualized.CornerRadius -> {
                    canvas.drawRoundRect(
                        bounds.left + halfThickness,
                        bounds.top + halfThickness,
                        bounds.right - halfThickness,
                        bounds.bottom - halfThickness,
                        maskContextualized.cornerRadius,
                        maskContextualized.cornerRadius,
                        it
                    )
                }
                null -> {
                    canvas.drawRect(
                        bounds.left + halfThickness,
                        bounds.top + halfThickness,
                        bounds.right - halfThickness,
                        bounds.bottom - halfThickness,
                        it
                    )
                }
            }
        }


        // Drawn last so the text sits above the background and border. Subtracting half the offset
        // moves the baseline down to center the glyphs: with offset -22 the baseline is centerY +
        // 11.
        canvas.drawText(
            text,
            bounds.exactCenterX(),
            bounds.exactCenterY() - (textOffset / 2),
            textPaint
        )
    }

    /**
     * The same alpha is set on every paint, so the text, background and border fade together.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint?.alpha = alpha
        borderPaint?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        backgroundPaint?.colorFilter = colorFilter
        borderPaint?.colorFilter = colorFilter
    }

    /**
     * Always reports translucent, whatever the colors or alpha.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
