/*
 * Moshi adapter that maps the flat LenientWrappedContentKey shape onto the sealed
 * WrappedContentKey outcome and back. Parsing yields Success when a wrapped key is present,
 * otherwise Error when an error response is present, and throws JsonDataException when both are
 * missing. Writing fills exactly one of the two fields and sets the other to null, so output
 * always reads back into the same subtype.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.torrotra.modules.network.domain.LenientWrappedContentKey
import com.torrotra.modules.network.domain.WrappedContentKey

class WrappedContentKeyJsonAdapter {
    @FromJson
    fun fromJson(wrappedContentKey: LenientWrappedContentKey): WrappedContentKey {
        // If both fields are set, the wrapped key wins and the error response is dropped.
        return wrappedContentKey.wrappedContentKey?.let {
            WrappedContentKey.Success(
                wrappedContentKey = it,
                rotationId = wrappedContentKey.rotationId,
                conversationId = wrappedContentKey.conversationId
            )
        } ?: wrappedContentKey.errorResponse?.let {
            // Reached only when wrappedContentKey is null.
            WrappedContentKey.Error(
                errorResponse = it,
                rotationId = wrappedContentKey.rotationId,
                conversationId = wrappedContentKey.conversationId
            )
        } ?: throw JsonDataException(
            "Wrapped content key for conversation ID: '${wrappedContentKey.conversationId}'" + // ktlint-disable max-line-length // ignore: coverage
                " and rotation ID: '${wrappedContentKey.rotationId}'" + // ktlint-disable max-line-length // ignore: coverage
                " contains neither a wrapped content key or an error response." // ktlint-disable max-line-length // ignore: coverage
        )
    }

    @ToJson
    fun toJson(wrappedContentKey: WrappedContentKey): LenientWrappedContentKey {
        // The when has no else branch, so adding a WrappedContentKey subtype stops compilation
        // until it is mapped here.
        return when(wrappedContentKey) {
            is WrappedContentKey.Success -> LenientWrappedContentKey(
                wrappedContentKey = wrappedContentKey.wrappedContentKey,
                errorResponse = null,
                rotationId = wrappedContentKey.rotationId,
                conversationId = wrappedContentKey.conversationId
            )
            is WrappedContentKey.Error -> LenientWrappedContentKey(
                wrappedContentKey = null,
                errorResponse = wrappedContentKey.errorResponse,
                rotationId = wrappedContentKey.rotationId,
                conversationId = wrappedContentKey.conversationId
            )
        }
    }
}
