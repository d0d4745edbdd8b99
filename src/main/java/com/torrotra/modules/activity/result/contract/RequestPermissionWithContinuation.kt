/*
 * Turns a permission request into a chosen callback: the caller passes a permission with grant and
 * denial continuations, only the permission string reaches the inner RequestPermission contract,
 * and its boolean result selects which continuation comes back.
 */
package com.torrotra.modules.activity.result.contract

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RestrictTo

/**
 * An [ActivityResultContract] that has a fallback in case the permission is granted or denied.
 */
class RequestPermissionWithContinuation : ActivityResultContractWrapper<RequestPermissionWithContinuation.Input, (() -> Unit)?, String, Boolean> {

    constructor() : super(ActivityResultContracts.RequestPermission())

    @RestrictTo(RestrictTo.Scope.TESTS)
    constructor(requestPermission: ActivityResultContracts.RequestPermission) : super(requestPermission)

    /**
     * A null input, as when no intent was created first, yields null whatever the result.
     */
    override fun toOutput(wrappedOutput: Boolean, input: Input?): (() -> Unit)? {
        return if (wrappedOutput) {
            input?.continuationPermissionGranted
        } else {
            input?.continuationPermissionDenied
        }
    }

    override fun toWrappedInput(input: Input): String {
        return input.permission
    }

    /**
     * The input of the contract.
     */
    data class Input(
        val permission: String,
        val continuationPermissionGranted: () -> Unit,
        val continuationPermissionDenied: () -> Unit,
    )
}
