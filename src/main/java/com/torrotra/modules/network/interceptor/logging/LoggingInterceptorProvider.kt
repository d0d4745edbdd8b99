/*
 * Exposes LoggingInterceptor as an InterceptorInterface dependency by handing DependencyProvider a
 * factory lambda plus Interceptor.
 */
package com.torrotra.modules.network.interceptor.logging

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class LoggingInterceptorProvider : DependencyProvider<InterceptorInterface>({ LoggingInterceptor() }, Interceptor)
