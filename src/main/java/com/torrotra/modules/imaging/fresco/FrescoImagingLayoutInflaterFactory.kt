/*
 * Sets up the Fresco image pipeline when it is constructed, then serves as a layout inflater
 * factory that turns layout tags naming ImagingView into FrescoImagingView instances. It also
 * listens for sign-out and empties the pipeline caches at that point. It has to be constructed
 * before any of these views is inflated, because the views depend on the pipeline initialized
 * here.
 */
package com.torrotra.modules.imaging.fresco

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.torrotra.modules.sign.out.listener.SignOutListenerInterface

internal class FrescoImagingLayoutInflaterFactory(context: Context) :
    LayoutInflater.Factory2,
    SignOutListenerInterface {
    init {
        // Installed before initialization, so messages Fresco logs while starting up already go
        // through the delegate.
        FLog.setLoggingDelegate(SymphonyLoggingDelegate)
        SymphonyLoggingDelegate.setMinimumLoggingLevel(SYMPHONY_LOGGING_LEVEL)
        val config = ImagePipelineConfig.newBuilder(context)
            .setRequestListeners(setOf<RequestListener>(RequestLoggingListener()))
            .setNetworkFetcher(SymphonyNetworkFetcher)
            .setDownsampleEnabled(false)
            .build()
        // A second initialization only logs a warning and rebuilds the pipeline. Native code is
        // loaded only once per process.
        Fresco.initialize(context, config)
    }

    /**
     * On sign-out, the memory caches and both disk caches are emptied completely. This throws if
     * the pipeline factory was never initialized.
     */
    override fun onSignOut() {
        ImagePipelineFactory.getInstance().imagePipeline.clearCaches()
    }

    /**
     * The parent view is ignored, and both overloads share one lookup.
     */
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): FrescoImagingView? = onCreateViewInternal(name, context, attrs)

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): FrescoImagingView? = onCreateViewInternal(name, context, attrs)

    companion object {
        // Matches only the exact qualified interface name; every other tag returns null, so the
        // inflater falls back to its usual way of creating views.
        private fun onCreateViewInternal(
            name: String,
            context: Context,
            attrs: AttributeSet
        ): FrescoImagingView? = when (name) {
            "com.torrotra.modules.imaging.ImagingView" -> FrescoImagingView(context, attrs)
            else -> null
        }
    }
}
