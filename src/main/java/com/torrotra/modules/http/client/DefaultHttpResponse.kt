/*
 * Pairs a status code, headers and a body. close() closes the body first, then runs
 * closedListener.
 */
package com.torrotra.modules.http.client

import java.io.IOException

internal data class DefaultHttpResponse(
  override val statusCode: Int,
  override val headers: Iterable<HttpHeader> = emptyList(),
  override val body: HttpResponseBody,
  private val closedListener: () -> Unit = {}
) : HttpResponse {
  @Throws(IOException::class)
  override fun close() {
    body.close()
    closedListener()
  }

}
