/*
 * Bundles the optional settings an ImagingView applies: a placeholder factory, an image path, a
 * border and a mask.
 */
package com.torrotra.modules.imaging

import android.content.Context
import android.graphics.drawable.Drawable

data class Configuration(
    val getPlaceholder: PlaceholderGetter? = null,
    val path: String? = null,
    val border: Border? = null,
    val mask: Mask? = null
) {
    interface PlaceholderGetter {
        operator fun invoke(context: Context, mask: Mask?, border: Border?): Drawable?
    }
}
