/*
 * Models the result of a content key request for one conversation and rotation: Success carries
 * the wrapped key and Error carries the error response text.
 */
package com.torrotra.modules.network.domain

sealed class WrappedContentKey(
  open val conversationId: String,
  open val rotationId: Long
) {
  data class Success(
    val wrappedContentKey: String,
    override val conversationId: String,
    override val rotationId: Long
  ) : WrappedContentKey(conversationId, rotationId)

  data class Error(
    val errorResponse: String,
    override val conversationId: String,
    override val rotationId: Long
  ) : WrappedContentKey(conversationId, rotationId)
}
