/*
 * Exposes PerformanceInterceptor as an InterceptorInterface dependency by handing
 * DependencyProvider a factory lambda plus Interceptor.
 */
package com.torrotra.modules.network.interceptor.performance

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class PerformanceInterceptorProvider : DependencyProvider<InterceptorInterface>({ PerformanceInterceptor() }, Interceptor)
