package com.torrotra.modules.ui.core

import android.graphics.Color

object ColorUtils {

    /**
     * A color counts as dark when its perceived luminance (0..1) is at most one half.
     */
    @JvmStatic
    fun isColorDark(color: Int): Boolean {
        // Pure red gives 0.299 * 255 / 255 = 0.299, so it counts as dark.
        val luminance: Double = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return luminance <= 0.5
    }
}
