/*
 * Adds a Fragment helper that registers a result contract with a given registry, or with the
 * Fragment's own registry when none is passed.
 */
package com.torrotra.modules.activity.result.contract

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

fun <I, O> Fragment.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    registry: ActivityResultRegistry?,
    callback: ActivityResultCallback<O>,
): ActivityResultLauncher<I> {
    return if (registry != null) {
        registerForActivityResult(contract, registry, callback)
    } else {
        // A null registry makes this branch null, so the Elvis picks the overload without a
        // registry.
        null
    } ?: registerForActivityResult(contract, callback)
}
