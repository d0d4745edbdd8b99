/*
 * Adapts the imaging module's placeholder callback to a TextDrawable. It holds only resource ids,
 * and each invocation builds a new drawable from the given Context and the configuration's mask
 * and border.
 */
package com.torrotra.modules.ui.core.imaging

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.torrotra.modules.imaging.Border
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.Mask
import com.torrotra.modules.ui.core.drawable.TextDrawable

data class TextDrawablePlaceholderGetter(
        val text: String,
        @ColorRes
        private val textColor: Int,
        @DimenRes
        private val textSize: Int,
        @ColorRes
        private val backgroundColor: Int?
) : Configuration.PlaceholderGetter {

    /**
     * A null backgroundColor is passed through unchanged to TextDrawable.
     */
    override fun invoke(context: Context, mask: Mask?, border: Border?): TextDrawable =
            TextDrawable(context, mask, border, text, textSize, textColor, backgroundColor)
}
