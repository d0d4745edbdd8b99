/*
 * Supplies the network layer with an IntuneAuthenticationInterceptor built from the application
 * context.
 */
package com.torrotra.android.messaging.intune

import android.content.Context

import com.torrotra.android.App
import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.interceptor.intune.IntuneAuthenticationInterceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class IntuneAuthenticationInterceptorProvider : DependencyProvider<InterceptorInterface>(
    { applicationContext: Context ->
        IntuneAuthenticationInterceptor {
            (applicationContext as App).dependenciesContainer
                .sessionProviderDependencies
                .intuneAuthenticationProvider
        }
    },
    Interceptor
)
