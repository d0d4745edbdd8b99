/*
 * Exception logged when a closed CloseableWrapper is unwrapped.
 */
package com.torrotra.modules.shared.preferences.encrypted

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal class ClosedCloseableUsage : Exception("Closeable is being used after being closed.")
