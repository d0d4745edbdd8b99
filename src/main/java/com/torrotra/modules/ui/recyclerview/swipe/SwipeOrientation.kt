/*
 * Maps each swipe side to its ItemTouchHelper direction flag.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import androidx.recyclerview.widget.ItemTouchHelper

enum class SwipeOrientation(val value: Int) {
    LEFT(ItemTouchHelper.LEFT),
    RIGHT(ItemTouchHelper.RIGHT)
}
