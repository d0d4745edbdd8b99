package com.torrotra.modules.ui.recyclerview.swipe

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * The icon drawn behind a swiped item. If iconGetter returns null for a holder, no icon is drawn.
 */
interface IconConfiguration {
    /** Resolves the drawable to be used for the given view holder **/
    val iconGetter: (viewHolder: RecyclerView.ViewHolder) -> Drawable?
    /** Defines the padding that will be used for this specific icon in pixels **/
    val iconPadding: Int
}
