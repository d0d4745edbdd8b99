/*
 * Draws a filled pill shape with fixed padding. Padding and fill color are set once at
 * construction, and each bounds change rebuilds the rounded shape so the end radius follows the
 * current size.
 */
package com.torrotra.modules.ui.core.drawable

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.annotation.ColorInt
import androidx.annotation.Dimension

data class StadiumDrawable(
    @Dimension
    val paddingVertical: Int,
    @Dimension
    val paddingHorizontal: Int,
    @ColorInt
    val color: Int
) : ShapeDrawable() {

    init {
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        paint.color = color
    }

    override fun onBoundsChange(bounds: Rect) {
        bounds?.let {
            // Half of the shorter side rounds both ends into a full semicircle
            val boundsRadius = Math.min(bounds.height(), bounds.width()) * 0.5f
            // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
            // equal values; for 100x40 bounds each is 20.
            val radius = FloatArray(8) { boundsRadius }
            shape = RoundRectShape(radius, null, null)
        }
        super.onBoundsChange(bounds)
    }

    companion object
}
