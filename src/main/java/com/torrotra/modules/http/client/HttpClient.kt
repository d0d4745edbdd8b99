package com.torrotra.modules.http.client

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Singleton for quick and easy global access to an implementation of [HttpClientInterface].
 */
object HttpClient : DependencyContainer.Single<HttpClientInterface>(), HttpClientInterface {

  /**
   * The implementation is looked up via get() on every call, then its execute suspends.
   */
  override suspend fun execute(request: HttpRequest): HttpResponse =
    get().execute(request)
}
