/*
 * Builds image-loading configurations for two kinds of avatar: a room avatar with rounded corners
 * and a user avatar clipped to a circle. Both overloads choose colour and size resources from the
 * external flag. Each attaches a text placeholder only when a placeholder string is given.
 */
package com.torrotra.modules.ui.core.imaging

import com.torrotra.modules.imaging.Border
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.Mask
import com.torrotra.modules.ui.core.R

object AvatarConfiguration {

    /**
     * Room avatar: no path is passed, so the bordered text placeholder is what gets shown, and
     * applyToPlaceholder is true so the border frames it. A null placeholder leaves getPlaceholder
     * null.
     */
    operator fun invoke(placeholder: String?, external: Boolean): Configuration =
            Configuration(
                    getPlaceholder = placeholder?.let {
                        TextDrawablePlaceholderGetter(
                                text = it,
                                textColor = if (external) R.color.avatar_room_text_external else R.color.avatar_room_text_internal,
                                textSize = R.dimen.avatar_room_text_size,
                                backgroundColor = R.color.avatar_room_background
                        )
                    },
                    border = Border(
                            thickness = R.dimen.avatar_room_border,
                            color = if (external) R.color.avatar_room_border_external else R.color.avatar_room_border_internal,
                            applyToPlaceholder = true
                    ),
                    mask = Mask.CornerRadius(R.dimen.avatar_room_corner_radius)
            )

    /**
     * User avatar loaded from url. The border is marked not to apply to the placeholder, so
     * internal and external placeholders differ only by background colour.
     */
    operator fun invoke(placeholder: String?, url: String?, external: Boolean): Configuration =
            Configuration(
                    getPlaceholder = placeholder?.let {
                        TextDrawablePlaceholderGetter(
                                text = it,
                                textColor = R.color.avatar_user_text,
                                textSize = R.dimen.avatar_user_text_size,
                                backgroundColor = if (external) R.color.avatar_user_background_external else R.color.avatar_user_background_internal
                        )
                    },
                    path = url,
                    border = Border(
                            thickness = if (external) R.dimen.avatar_user_border_external else R.dimen.avatar_user_border_internal,
                            color = if (external) R.color.avatar_user_border_external else R.color.avatar_user_border_internal,
                            applyToPlaceholder = false
                    ),
                    mask = Mask.Circle
            )
}
