/*
 * Builds ItemTouchHelper instances from optional left and right SwipeConfiguration values and
 * holds the drawing and direction helpers SimpleCallbackImpl calls. createItemTouchHelper keys the
 * configurations by SwipeOrientation and returns the callback's lazily created helper.
 * getOrientedSwipeConfiguration picks an entry by the sign of dX, and draw paints a colored
 * rectangle over the revealed area, then the icon. toSwipeOrientations folds the enabled sides
 * into ItemTouchHelper's flag mask.
 */
package com.torrotra.modules.ui.recyclerview.swipe

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.modules.ui.recyclerview.swipe.SwipeOrientation.LEFT
import com.torrotra.modules.ui.recyclerview.swipe.SwipeOrientation.RIGHT

fun createItemTouchHelper(
    leftSwipeConfiguration: SwipeConfiguration? = null,
    rightSwipeConfiguration: SwipeConfiguration? = null
) = createOrientedSwipeConfigurations(
    leftSwipeConfiguration,
    rightSwipeConfiguration
).let { orientedSwipeConfigurations ->
    SimpleCallbackImpl(orientedSwipeConfigurations).itemTouchHelper
}

fun createOrientedSwipeConfigurations(
    leftSwipeConfiguration: SwipeConfiguration? = null,
    rightSwipeConfiguration: SwipeConfiguration? = null
): Map<SwipeOrientation, SwipeConfiguration> {
    val orientedSwipeConfigurations = mutableMapOf<SwipeOrientation, SwipeConfiguration>()
    // A null configuration leaves its key out, so lookups for that side return null.
    leftSwipeConfiguration?.let { orientedSwipeConfigurations[LEFT] = it }
    rightSwipeConfiguration?.let { orientedSwipeConfigurations[RIGHT] = it }
    return orientedSwipeConfigurations
}

fun draw(
    viewHolder: RecyclerView.ViewHolder,
    swipeOrientation: SwipeOrientation,
    swipeConfiguration: SwipeConfiguration,
    dX: Float,
    canvas: Canvas
) {
    val itemView = viewHolder.itemView
    // The background goes first so the icon is painted over it.
    drawBackgroundColor(itemView, swipeOrientation, swipeConfiguration, dX, canvas)
    drawIcon(viewHolder, swipeOrientation, swipeConfiguration, canvas)
}

@VisibleForTesting
internal fun drawBackgroundColor(
    view: View,
    swipeOrientation: SwipeOrientation,
    swipeConfiguration: SwipeConfiguration,
    dX: Float,
    canvas: Canvas
) {
    view.getBackgroundColorBounds(swipeOrientation, dX)
        .let { bounds ->
            bounds.toColorDrawable(swipeConfiguration.backgroundColor)
        }.draw(canvas)
}

@VisibleForTesting
internal fun drawIcon(
    viewHolder: RecyclerView.ViewHolder,
    swipeOrientation: SwipeOrientation,
    swipeConfiguration: SwipeConfiguration,
    canvas: Canvas
) {
    // A null drawable from iconGetter skips the icon and leaves only the background.
    swipeConfiguration.iconConfiguration.iconGetter(viewHolder)?.let { icon ->
        val itemView = viewHolder.itemView
        val iconPadding = swipeConfiguration.iconConfiguration.iconPadding
        // Bounds are set before each draw because they depend on this row's position.
        icon.bounds = getIconBounds(itemView, swipeOrientation, icon, iconPadding)
        icon.draw(canvas)
    }
}

@VisibleForTesting
internal fun View.getBackgroundColorBounds(
    swipeOrientation: SwipeOrientation,
    dX: Float
): Rect {
    return when (swipeOrientation) {
        // dX is negative on a left swipe; right 1080 and dX -200 span 880 to 1080.
        LEFT -> {
            Rect(
                right + dX.toInt(),
                top,
                right,
                bottom
            )
        }
        // dX is positive here; left 0 and dX 150 span 0 to 150.
        RIGHT -> {
            Rect(
                left,
                top,
                left + dX.toInt(),
                bottom
            )
        }
    }
}

@VisibleForTesting
internal fun getIconBounds(
    view: View,
    swipeOrientation: SwipeOrientation,
    icon: Drawable,
    iconPadding: Int
): Rect {
    // Centers the icon vertically: top 100, bottom 300 and a 48-high icon give 176 to 224.
    val iconVerticalPosition = (view.top + view.bottom) / 2f
    val verticalMargin = icon.intrinsicHeight / 2f
    return when (swipeOrientation) {
        // The icon sits iconPadding in from the right edge; right 1080, padding 32, width 48 give
        // 1000 to 1048.
        LEFT -> {
            Rect(
                view.right - iconPadding - icon.intrinsicWidth,
                (iconVerticalPosition - verticalMargin).toInt(),
                view.right - iconPadding,
                (iconVerticalPosition + verticalMargin).toInt()
            )
        }
        RIGHT -> {
            val left = view.left + iconPadding
            val right = left + icon.intrinsicWidth
            Rect(
                left,
                (iconVerticalPosition - verticalMargin).toInt(),
                right,
                (iconVerticalPosition + verticalMargin).toInt()
            )
        }
    }
}

fun Map<SwipeOrientation, SwipeConfiguration>.getOrientedSwipeConfiguration(
    dX: Float
): Pair<SwipeOrientation, SwipeConfiguration>? = when {
    // A dX of exactly zero, or a side with no configuration, yields null.
    dX < 0f -> {
        this[LEFT]?.let {
            Pair(LEFT, it)
        }
    }
    dX > 0f -> {
        this[RIGHT]?.let {
            Pair(RIGHT, it)
        }
    }
    else -> null
}

@VisibleForTesting
internal fun Rect.toColorDrawable(color: Int): ColorDrawable = ColorDrawable(color).apply {
    bounds = this@toColorDrawable
}

fun Map<SwipeOrientation, SwipeConfiguration>.toSwipeOrientations(
    viewHolder: RecyclerView.ViewHolder
): Int {
    // If we don't specify any SwipeOrientation, ItemTouchHelper.SimpleCallback won't call its callbacks
    var swipeOrientations = 0
    // Each side whose isSwipeEnabled accepts the holder is ORed in; none enabled leaves 0.
    for ((swipeOrientation, swipeConfiguration) in this) {
        if (swipeConfiguration.isSwipeEnabled(viewHolder)) {
            swipeOrientations = swipeOrientations or swipeOrientation.value
        }
    }
    return swipeOrientations
}
