/*
 * Loads Fresco image bytes with a plain HTTP GET through HttpClient on an IO coroutine and reports
 * the body stream, or any exception, to the pipeline callback. A requested byte range becomes a
 * Range header, and a partial Content-Range in the reply marks the result as partial. Three
 * timestamps are written in order: fetch sets submitTime, the response sets responseTime, and
 * onFetchCompletion sets fetchCompleteTime; getExtraMap turns them into durations.
 */
package com.torrotra.modules.imaging.fresco

import android.os.SystemClock
import com.facebook.imagepipeline.common.BytesRange
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.http.client.headerWithValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SymphonyNetworkFetcher : BaseNetworkFetcher<SymphonyNetworkFetcher.NetworkFetchState>() {

    override fun createFetchState(consumer: Consumer<EncodedImage>, context: ProducerContext) =
        NetworkFetchState(consumer, context)

    override fun fetch(fetchState: NetworkFetchState, callback: NetworkFetcher.Callback) {
        fetchState.submitTime = SystemClock.elapsedRealtime()
        // A fresh scope per call lets fetch return at once; the result arrives later through the
        // callback on an IO thread.
        CoroutineScope(Dispatchers.io).launch {
            fetchSuspended(fetchState, callback)
        }
    }

    private suspend fun fetchSuspended(
        fetchState: NetworkFetchState,
        callback: NetworkFetcher.Callback
    ) {
        try {
            val headers = mutableListOf<HttpHeader>()

            // Only requests that carry a bytesRange send a Range header.
            fetchState.context.imageRequest.bytesRange?.let { byteRange ->
                headers += "Range" headerWithValue byteRange.toHttpRangeHeaderValue()
            }

            val request = HttpGetRequest(
                fetchState.uri.toString(),
                emptyList(),
                headers
            )

            HttpClient.execute(request).use { response ->
                fetchState.responseTime = SystemClock.elapsedRealtime()

                var responseRange: BytesRange? = null
                response.headers.findValue("Content-Range")?.also { value ->
                    val range = BytesRange.fromContentRangeHeader(value)
                    // A range covering the whole image is not a partial result
                    if (range != null && (range.from != 0 || range.to != Integer.MAX_VALUE)) {
                        responseRange = range
                    }
                }
                // Only a true partial range sets these, so the consumer treats the bytes as a
                // slice of the image.
                responseRange?.let {
                    fetchState.responseBytesRange = it
                    fetchState.onNewResultStatusFlags = Consumer.IS_PARTIAL_RESULT
                }

                // A missing or non-numeric length, such as "abc", falls back to 0.
                var responseLength: Int = 0
                response.headers.findValue("content-length")?.also { value ->
                    responseLength = value.toIntOrNull() ?: 0
                }

                // The stream is handed over inside use, so the response is closed only after
                // onResponse returns.
                callback.onResponse(response.body.inputStream, responseLength)
            }
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    override fun onFetchCompletion(fetchState: NetworkFetchState, byteSize: Int) {
        fetchState.fetchCompleteTime = SystemClock.elapsedRealtime()
    }

    /**
     * With submit 1000, response 1200 and completion 1500, this gives queue_time 200, fetch_time
     * 300 and total_time 500.
     */
    override fun getExtraMap(fetchState: NetworkFetchState, byteSize: Int): Map<String, String> =
        mapOf(
            Pair("queue_time", (fetchState.responseTime - fetchState.submitTime).toString()),
            Pair("fetch_time", (fetchState.fetchCompleteTime - fetchState.responseTime).toString()),
            Pair("total_time", (fetchState.fetchCompleteTime - fetchState.submitTime).toString()),
            Pair("image_size", byteSize.toString())
        )

    class NetworkFetchState(
        consumer: Consumer<EncodedImage>,
        producerContext: ProducerContext
    ) : FetchState(consumer, producerContext) {
        // Times come from elapsedRealtime in milliseconds and stay 0 until set.
        var submitTime: Long = 0
        var responseTime: Long = 0
        var fetchCompleteTime: Long = 0
    }

}
