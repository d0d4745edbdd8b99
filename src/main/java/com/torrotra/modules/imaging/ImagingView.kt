/*
 * Contract for a view that shows an image set up by a Configuration.
 */
package com.torrotra.modules.imaging

interface ImagingView {
    fun clear()

    fun setConfiguration(configuration: Configuration)
}
