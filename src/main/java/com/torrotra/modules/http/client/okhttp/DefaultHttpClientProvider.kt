package com.torrotra.modules.http.client.okhttp

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpClientInterface
import okhttp3.OkHttpClient

/**
 * provides the OkHttp based [DefaultHttpClient].
 */
class DefaultHttpClientProvider : DependencyProvider<HttpClientInterface>({ DefaultHttpClient(OkHttpClient()) }, HttpClient)
