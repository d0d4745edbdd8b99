package com.torrotra.modules.ui.core

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toTimestamp
import java.time.Clock

/**
 * Keep count of consecutive taps.
 *
 * How It works:
 *
 * Every time tap is called, increases the tap counter
 * and checks time between taps. If the time difference
 * is greater than a [TIMEOUT_IN_MILLIS] the count
 * starts again from scratch.
 *
 * When the counter reaches the [threshold] invokes [onThresholdReached].
 *
 * @param threshold defines when [onThresholdReached] is called.
 *
 * @property clock for [now].
 *
 */
class TapCounter(
    private val threshold: Int,
    private val onThresholdReached: () -> Unit,
    private val clock: Clock = DEFAULT_CLOCK
) {
    companion object {
        const val TIMEOUT_IN_MILLIS = 500L
    }

    private var lastTapTimestamp: Long? = null

    @VisibleForTesting
    fun getTimestamp(): Long {
        return now(clock).toTimestamp()
    }

    @get:VisibleForTesting
    var currentTapNumber: Int = 0
        private set

    fun tap() {
        val currentTapTimestamp = getTimestamp()

        // A gap of exactly 500 ms continues the sequence and 501 ms restarts it at 1.
        if (lastTapTimestamp == null || currentTapTimestamp - lastTapTimestamp!! > TIMEOUT_IN_MILLIS) {
            currentTapNumber = 1
        } else {
            currentTapNumber += 1

            // Checked only on a continuing tap, so a threshold of 1 fires first on the second
            // quick tap.
            if (currentTapNumber >= threshold) {
                thresholdReached()
                // With threshold 3, taps at 0, 200 and 400 ms fire once and the count restarts
                // from zero.
                currentTapNumber = 0
            }
        }

        lastTapTimestamp = currentTapTimestamp
    }

    @VisibleForTesting
    fun thresholdReached() {
        onThresholdReached.invoke()
    }
}
