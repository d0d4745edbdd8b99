/*
 * Clipboard write result; Failure is open, so matching it covers both specific failure kinds.
 */
package com.torrotra.modules.clipboard.manager

sealed class SetPrimaryClipResponse {
    object Success : SetPrimaryClipResponse()
    open class Failure : SetPrimaryClipResponse() {
        object MaxSizeExceeded : Failure()
        object Generic : Failure()
    }
}
