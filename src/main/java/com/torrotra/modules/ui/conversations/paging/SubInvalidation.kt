/*
 * Pairs a payload with a flag telling whether it was invalidated.
 */
package com.torrotra.modules.ui.conversations.paging

data class SubInvalidation<T>(
    val isInvalidated: Boolean,
    val payload: T
)
