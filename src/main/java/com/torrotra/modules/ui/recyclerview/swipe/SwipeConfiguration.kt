package com.torrotra.modules.ui.recyclerview.swipe

import androidx.recyclerview.widget.RecyclerView

/**
 * Settings for one swipe direction. swipeListener returning true makes the callback detach the
 * item view; when null, the swipe is handled as false.
 */
interface SwipeConfiguration {
    /** Defines the background color that the item will have while being swiped **/
    val backgroundColor: Int
    /** Defines the configuration for the icon to be drawn in the background when this item is being swiped **/
    val iconConfiguration: IconConfiguration
    /** Defines if the client allows for this item to be swiped or not **/
    val isSwipeEnabled: (viewHolder: RecyclerView.ViewHolder) -> Boolean
    /** Defines what should happen when this item is swiped in the defined direction **/
    val swipeListener: ((viewHolder: RecyclerView.ViewHolder) -> Boolean)?
}
