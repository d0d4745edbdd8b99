/*
 * adapts the module's platform-independent HttpRequest and HttpResponse types to OkHttp. execute
 * converts the request into an OkHttp Request, runs the call on the io dispatcher and wraps the
 * OkHttp Response back into a DefaultHttpResponse. The response stream stays open and is handed to
 * the caller, who must close it through HttpResponseBody. Outgoing headers are keyed by name, so a
 * repeated name keeps only its last value.
 */
package com.torrotra.modules.http.client.okhttp

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.http.client.DefaultHttpResponse
import com.torrotra.modules.http.client.HttpClientInterface
import com.torrotra.modules.http.client.HttpDeleteRequest
import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpPutRequest
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.http.client.HttpResponseBody
import com.torrotra.modules.http.client.headerWithValue
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * default OkHttp implementation.
 */
class DefaultHttpClient(private val okHttpClient: OkHttpClient = OkHttpClient()) : HttpClientInterface {

    /**
     * OkHttp's execute blocks the thread, so it runs on the io dispatcher instead of the caller's;
     * an IOException from the call propagates to the caller.
     */
    override suspend fun execute(request: HttpRequest): HttpResponse = withContext(Dispatchers.io) {
        val response = okHttpClient.newCall(request.toOkHttpRequest()).execute()

        response.toHttpResponse()
    }

    companion object {
        /**
         * parsed once and shared by every request; a null media type would send the body without a
         * Content-Type header.
         */
        private val plainTextMediaType = "text/plain; charset=utf-8".toMediaTypeOrNull()
        private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

        /**
         * converts OkHttp [Response] to platform independent [HttpResponse]
         */
        private fun Response.toHttpResponse(): HttpResponse {
            val statusCode = code

            // toMultimap groups values under lowercased names, so flattening turns, for example, a
            // Set-Cookie header with two values into two separate HttpHeader entries with the same
            // name.
            val headers = headers.toMultimap().flatMap { (name, values) ->
                values.map { (name headerWithValue it) }
            }

            // responses returned by execute carry a non-null body, so the !! holds; the stream is
            // neither read nor closed here, so the connection stays held until the caller closes
            // the body.
            val body = body!!.byteStream().let(::HttpResponseBody)

            return DefaultHttpResponse(statusCode, headers, body)
        }

        /**
         * creates OkHttp [Request] from platform independent [HttpRequest].
         */
        private fun HttpRequest.toOkHttpRequest(): Request = Request.Builder()
            .url(url
                .toHttpUrl()
                .newBuilder()
                .also { urlBuilder -> queryParameters.forEach { param -> urlBuilder.addQueryParameter(param.name, param.value) } }
                .build()
            )
            .method(
                when (this@toOkHttpRequest) {
                    is HttpGetRequest -> "GET"
                    is HttpPostRequest -> "POST"
                    is HttpPutRequest -> "PUT"
                    is HttpDeleteRequest -> "DELETE"
                }, when (val requestBody = body) {
                    // a null body fits a GET or DELETE request, while Empty sends a zero-length
                    // body; OkHttp's method check throws IllegalArgumentException when a GET has a
                    // body or when a POST or PUT has none. Form and multipart bodies are built by
                    // folding entries into a builder, with parameters first and then files, each
                    // file sent as a part with its filename and its own content type.
                    null -> null
                    is HttpRequestBody.Empty -> ByteArray(0).toRequestBody()
                    is HttpRequestBody.PlainTextBody -> requestBody.body.toRequestBody(plainTextMediaType)
                    is HttpRequestBody.JsonBody -> requestBody.json.toRequestBody(jsonMediaType)
                    is HttpRequestBody.FormEncodedBody -> requestBody.parameters.entries.fold(
                        FormBody.Builder()
                    ) { formBuilder, (name, value) ->
                        formBuilder.add(name, value)
                    }.build()

                    is HttpRequestBody.MultipartBody -> requestBody.files.entries.fold(
                        requestBody.parameters.entries.fold(MultipartBody.Builder().setType(MultipartBody.FORM))
                        { multipartBuilder,  (name, value) ->
                            multipartBuilder.addFormDataPart(name, value)
                        }
                    ) { multipartBuilder, (name, value) ->
                        multipartBuilder.addFormDataPart(name, value.filename, value.data.toRequestBody(value.contentType.toMediaTypeOrNull()))
                    }.build()
                }
            )
            .headers(headers.associate { header -> header.name to header.value }.toHeaders())
            .build()
    }
}
