/*
 * Binds a Configuration onto a Fresco drawee view: it builds a new hierarchy holding the
 * placeholder and the rounding, then either loads the path or clears the controller. The last
 * configuration applied is kept, so a repeated identical call does nothing.
 */
package com.torrotra.modules.imaging.fresco

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.ImagingView
import com.torrotra.modules.imaging.Mask

internal class FrescoImagingView(context: Context, attrs: AttributeSet) :
    SimpleDraweeView(context, attrs),
    ImagingView {
    /**
     * Last applied configuration; null until setConfiguration is first called.
     */
    private var configuration: Configuration? = null

    override fun clear() {
        controller = null
    }

    override fun setConfiguration(configuration: Configuration) {
        // Data class equality compares all four fields, so an equal configuration keeps the
        // current hierarchy and image request.
        if (this.configuration == configuration) return

        this.configuration = configuration

        val builder = GenericDraweeHierarchyBuilder(resources)

        val placeholder = configuration.getPlaceholder
        if (placeholder != null) {
            // The getter receives the raw mask and border, so it can shape the placeholder to
            // match them.
            builder.setPlaceholderImage(placeholder(context, configuration.mask, configuration.border))
        }

        // Null means no clipping; a corner radius is read in pixels from its dimension resource.
        var mRoundingParams = when (val mask = configuration.mask) {
            null -> null
            is Mask.Circle -> RoundingParams().setRoundAsCircle(true)
            is Mask.CornerRadius -> {
                val cornerRadius = resources.getDimension(mask.cornerRadius)
                RoundingParams().setCornersRadius(cornerRadius)
            }
        }

        val border = configuration.border
        if (border != null) {
            if (mRoundingParams == null) {
                // A border needs rounding params to draw on, so a border without a mask gets
                // square corners; for example, a border with no mask is drawn around an unrounded
                // rectangle.
                mRoundingParams = RoundingParams().setCornersRadius(0.0f)
            }

            mRoundingParams.run {
                val borderColor = ContextCompat.getColor(context, border.color)
                val borderWidth = resources.getDimension(border.thickness)

                setBorder(borderColor, borderWidth)
            }
        }

        // Null when neither a mask nor a border is set, which leaves the image unclipped.
        builder.setRoundingParams(mRoundingParams)

        hierarchy = builder.build()

        val path = configuration.path
        when (path) {
            // Without a path, the controller is dropped, so no earlier image request stays
            // attached.
            null -> clear()
            else -> setImageURI(path)
        }
    }
}
