package com.torrotra.modules.imaging.fresco

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.facebook.common.internal.Preconditions
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer
import com.torrotra.modules.sign.out.listener.SignOutListenerInterface
import drawee.DrawableFactory
import drawee.Initializer
import java.lang.reflect.InvocationTargetException
import listener.PipelineListener
import logging.LoggingDelegate
import logging.LoggingRegistry
import natives.NativeLibraryLoader
import natives.SystemLoadDelegate
import pipeline.CacheClearPredicate
import pipeline.PipelineConfig
import pipeline.PipelineFactory
import pipeline.PipelineSetup
import tracing.Tracer
import views.DraweeImageView

internal class FrescoImagingLayoutInflaterFactory(context: Context) :
    LayoutInflater.Factory2,
    SignOutListenerInterface {
    init {
        // The delegate is installed before any pipeline setup, so warnings raised during setup go
        // through app logging.
        val loggingDelegate: LoggingDelegate? = SymphonyLoggingDelegate
        if (loggingDelegate == null) {
            throw IllegalArgumentException()
        }
        LoggingRegistry.delegate = loggingDelegate
        SymphonyLoggingDelegate.setMinimumLoggingLevel(SYMPHONY_LOGGING_LEVEL)
        val configuration = PipelineConfig.Builder(context, null)
        configuration.listeners = setOf(PipelineListener())
        configuration.networkFetcher = SymphonyNetworkFetcher
        configuration.downsampleEnabled = false
        val config = PipelineConfig(configuration, null)
        Tracer.isTracing()
        // A second initialization only logs a warning. The rest of this block still runs and
        // rebuilds the pipeline.
        if (Initializer.initialized) {
            if (LoggingRegistry.delegate.isLoggable(android.util.Log.WARN)) {
                LoggingRegistry.delegate.w(
                    /* tag = */ Initializer::class.java.simpleName,
                    /* msg = */
                    "Fresco has already been initialized! " +
                        "`Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            }
        } else {
            Initializer.initialized = true
        }
        PipelineSetup.useNativeCode = true
        // Native code is loaded only once per process.
        when (NativeLibraryLoader.isInitialized()) {
            false -> {
                Tracer.isTracing()
                try {
                    // Native code is set up through reflection; the loader falls back to a system delegate
                    NativeCodeInitializer::class.java.getMethod(
                        NativeCodeInitializer::init.name,
                        Context::class.java
                    ).invoke(null, context)
                } catch (e: ClassNotFoundException) {
                    // Any reflection failure falls back to loading the libraries through the
                    // system loader.
                    NativeLibraryLoader.init(SystemLoadDelegate(1))
                } catch (e: IllegalAccessException) {
                    NativeLibraryLoader.init(SystemLoadDelegate(1))
                } catch (e: InvocationTargetException) {
                    NativeLibraryLoader.init(SystemLoadDelegate(1))
                } catch (e: NoSuchMethodException) {
                    NativeLibraryLoader.init(SystemLoadDelegate(1))
                } finally {
                    Tracer.isTracing()
                }
            }
            true -> Unit // nothing to do here
        }

        // The drawable factory gets the application context, so it does not keep the passed
        // Context alive.
        val applicationContext = context.applicationContext

        PipelineFactory.initialize(config)
        Tracer.isTracing()
        DraweeImageView.initialize(DrawableFactory(applicationContext))
        Tracer.isTracing()
        Tracer.isTracing()
    }

    /**
     * On sign-out, memory-cache entries matching the predicate are removed and both disk caches
     * are emptied completely. This throws if the pipeline factory was never initialized.
     */
    override fun onSignOut() {
        val factory = PipelineFactory.instance
        Preconditions.checkNotNull(factory, "ImagePipelineFactory was not initialized!")
        // The pipeline may not exist yet, so it is created here to make sure the caches can be
        // cleared.
        if (factory.pipeline == null) {
            factory.pipeline = factory.createPipeline()
        }
        val pipeline = factory.pipeline
        val predicate = CacheClearPredicate(pipeline)
        pipeline.bitmapMemoryCache.removeAll(predicate)
        pipeline.encodedMemoryCache.removeAll(predicate)
        pipeline.mainDiskCache.clearAll()
        pipeline.smallImageDiskCache.clearAll()
    }

    /**
     * The parent is ignored, so both overloads inflate the same way.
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
        // Only the exact tag name of ImagingView is handled. Returning null lets inflation fall
        // through to the next factory or the default path.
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
