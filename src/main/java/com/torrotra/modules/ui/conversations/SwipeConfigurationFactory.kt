/*
 * Builds the two swipe configurations for conversation list rows as anonymous SwipeConfiguration
 * objects. Icon padding and background color are read from resources once, when the configuration
 * is created, while the icon is chosen per view holder each time iconGetter runs. Callers supply
 * callbacks that decide per row whether swiping is enabled and what happens on swipe, and these
 * are passed through unchanged.
 */
package com.torrotra.modules.ui.conversations

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.modules.ui.recyclerview.swipe.IconConfiguration
import com.torrotra.modules.ui.recyclerview.swipe.SwipeConfiguration

object SwipeConfigurationFactory {

    internal fun createLeftSwipeConfiguration(context: Context,
                                              isMuted: (RecyclerView.ViewHolder) -> Boolean,
                                              isSwipeEnabled: (RecyclerView.ViewHolder) -> Boolean,
                                              swipeListener: (RecyclerView.ViewHolder) -> Boolean): SwipeConfiguration {
        return object : SwipeConfiguration {
            override val iconConfiguration = object : IconConfiguration {
                // The icon follows isMuted: a muted row gets the unmute drawable, any other row
                // the mute drawable.
                override val iconGetter = { viewHolder: RecyclerView.ViewHolder ->
                    if (isMuted(viewHolder)) {
                        ContextCompat.getDrawable(context, R.drawable.ic_conversation_swipe_unmute)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.ic_conversation_swipe_mute)
                    }
                }
                // Evaluated once at creation, so a later resource or configuration change needs a
                // newly built configuration to take effect.
                override val iconPadding = context.resources.getDimensionPixelSize(R.dimen.conversation_swipe_icon_padding)
            }
            @ColorInt
            override val backgroundColor = ContextCompat.getColor(context, R.color.primary_electricity_minus_21)
            override val isSwipeEnabled = isSwipeEnabled
            override val swipeListener = swipeListener
        }
    }

    internal fun createRightSwipeConfiguration(context: Context,
                                               isSwipeEnabled: (RecyclerView.ViewHolder) -> Boolean,
                                               swipeListener: (RecyclerView.ViewHolder) -> Boolean): SwipeConfiguration {
        return object : SwipeConfiguration {
            override val iconConfiguration = object : IconConfiguration {
                // The view holder is ignored, so every row shows the same hide drawable.
                override val iconGetter = { _: RecyclerView.ViewHolder ->
                    ContextCompat.getDrawable(context, R.drawable.ic_conversation_swipe_hide)
                }
                override val iconPadding = context.resources.getDimensionPixelSize(R.dimen.conversation_swipe_icon_padding)
            }
            @ColorInt
            override val backgroundColor = ContextCompat.getColor(context, R.color.primary_electricity_plus_21)
            override val isSwipeEnabled = isSwipeEnabled
            override val swipeListener = swipeListener
        }
    }

}
