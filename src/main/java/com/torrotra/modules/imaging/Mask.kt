/*
 * Models the shape an image is clipped to as a sealed hierarchy, where each case has a
 * Contextualized twin holding resolved pixel values.
 */
package com.torrotra.modules.imaging

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.Dimension

sealed class Mask {
    abstract fun contextualize(context: Context): Contextualized

    sealed class Contextualized {
        object Circle : Contextualized()
        data class CornerRadius(@Dimension val cornerRadius: Float) : Contextualized()
    }

    object Circle : Mask() {
        /**
         * A circle has no size to resolve, so the context is unused.
         */
        override fun contextualize(context: Context) = Contextualized.Circle
    }
    data class CornerRadius(@DimenRes val cornerRadius: Int) : Mask() {
        /**
         * Reads the dimension resource in pixels for the current display metrics.
         */
        override fun contextualize(context: Context) = Contextualized.CornerRadius(
            cornerRadius = context.resources.getDimension(cornerRadius)
        )
    }
}
