/*
 * Base for requests with no result value; EmptyJsonConverter makes the body convert to Unit.
 */
package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.network.json.converter.EmptyJsonConverter

abstract class WrappingNetworkEmptyResultRequest(interceptors: Iterable<InterceptorInterface>) : WrappingNetworkRequest<Unit>(
    interceptors,
    EmptyJsonConverter()
)
