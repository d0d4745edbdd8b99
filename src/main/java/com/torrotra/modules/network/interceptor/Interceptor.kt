/*
 * One object that is both a multi-binding dependency container and an interceptor, so the
 * InterceptorInterface instances it holds can be applied as one.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.intercept

object Interceptor : DependencyContainer.Multiple<InterceptorInterface>(), InterceptorInterface {
    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        // Passes the requester to the imported intercept extension over get().
        return get().intercept(requester)
    }
}
