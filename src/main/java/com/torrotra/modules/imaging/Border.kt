/*
 * Describes an image border as resource ids and turns them into concrete values: contextualize
 * reads the thickness in pixels and the color as an int from the given context, and copies the
 * placeholder flag unchanged.
 */
package com.torrotra.modules.imaging

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension

data class Border(
    @DimenRes val thickness: Int,
    @ColorRes val color: Int,
    val applyToPlaceholder: Boolean
) {
    fun contextualize(context: Context) = Contextualized(
        thickness = context.resources.getDimension(thickness),
        color = context.getColor(color),
        applyToPlaceholder = applyToPlaceholder
    )

    data class Contextualized(
        @Dimension val thickness: Float,
        @ColorInt val color: Int,
        val applyToPlaceholder: Boolean
    )
}
