/*
 * Runs the given function only on a call made while firstRun is true, then clears the flag.
 */
package com.torrotra.modules.ui.conversations

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal object ClearConversationFilter {
    var firstRun = true

    fun isFirstRun(function: () -> Unit) {
        if (firstRun) {
            firstRun = false
            function()
        }
    }
}
