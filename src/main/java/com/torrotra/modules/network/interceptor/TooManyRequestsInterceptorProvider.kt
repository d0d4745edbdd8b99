/*
 * Supplies a TooManyRequestsInterceptor through DependencyProvider, passing a lambda that
 * constructs it along with Interceptor.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class TooManyRequestsInterceptorProvider : DependencyProvider<InterceptorInterface>(
    { TooManyRequestsInterceptor() },
    Interceptor
)
