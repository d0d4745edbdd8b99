/*
 * Adapts a map of SwipeConfiguration keyed by SwipeOrientation to ItemTouchHelper's
 * SimpleCallback. Swipe directions are computed per view holder, onChildDraw paints the background
 * and icon for the side the offset points to, and onSwiped hands the item to that side's
 * swipeListener. Dragging is off: the constructor passes zero drag flags and onMove returns false.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView

internal class SimpleCallbackImpl(
    private val orientedSwipeConfigurations: Map<SwipeOrientation, SwipeConfiguration>,
    itemTouchHelperFactory: (SimpleCallback) -> ItemTouchHelper = { ItemTouchHelper(it) }
) : SimpleCallback(0, 0) {

    // Lazy, so this callback is fully built before the factory receives it; onSwiped reuses the
    // same helper.
    val itemTouchHelper: ItemTouchHelper by lazy {
        itemTouchHelperFactory(this)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (dX == 0f) {
            // If the user didn't swipe, no need to call draw()
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // When no configuration exists for the swipe's side, nothing is drawn and super is
        // skipped, so the item view is not moved.
        orientedSwipeConfigurations.getOrientedSwipeConfiguration(dX)?.let { (swipeOrientation, swipeConfiguration) ->
            draw(viewHolder, swipeOrientation, swipeConfiguration, dX, canvas)
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = orientedSwipeConfigurations.toSwipeOrientations(viewHolder)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val detach = when (direction) {
            ItemTouchHelper.LEFT -> orientedSwipeConfigurations[SwipeOrientation.LEFT]?.swipeListener?.invoke(viewHolder) ?: false
            ItemTouchHelper.RIGHT -> orientedSwipeConfigurations[SwipeOrientation.RIGHT]?.swipeListener?.invoke(viewHolder) ?: false
            else -> false
        }
        // Only a listener returning true triggers this; a missing configuration or listener, or
        // any other direction, counts as false.
        if (detach) itemTouchHelper.onChildViewDetachedFromWindow(viewHolder.itemView)
    }
}
