package com.torrotra.modules.http.client

/**
 * body of [HttpRequest].
 */
sealed class HttpRequestBody {
    /**
     * represents empty body.
     */
    object Empty : HttpRequestBody()

    /**
     * represents plain-text body.
     */
    data class PlainTextBody(val body: String): HttpRequestBody()

    /**
     * represents json body.
     */
    data class JsonBody(val json: String): HttpRequestBody()

    /**
     * represents url encoded fields.
     */
    data class FormEncodedBody (val parameters: Map<String, String>): HttpRequestBody()

    /**
     * represents multipart body.
     */
    data class MultipartBody(val parameters: Map<String, String>, val files: Map<String, FileData>): HttpRequestBody() {

        /**
         * Not a data class, so two FileData values are equal only when they are the same instance;
         * data holds the array passed in.
         */
        class FileData(val filename: String, val contentType: String, val data: ByteArray)
    }
}
