package com.torrotra.modules.http.client

/**
 * Represents any client that can execute HTTP calls.
 */
interface HttpClientInterface {

  /**
   * Execute the specified [HttpRequest].
   */
  suspend fun execute(request: HttpRequest): HttpResponse
}
