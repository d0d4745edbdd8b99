/*
 * Turns an optional date-time into a short relative display label, relying on the time helpers in
 * this package. It also adds a Clock shortcut for reading the current time.
 */
package com.torrotra.modules.time

import android.content.Context
import android.text.format.DateUtils
import com.torrotra.modules.localization.R
import java.time.Clock
import java.time.OffsetDateTime

fun OffsetDateTime?.formatRelativeDateTime(context: Context, clock: Clock = DEFAULT_CLOCK): String? =
    this?.run {
        // Today is taken in the clock's zone, which is UTC by default. The compared date keeps the
        // receiver's own offset.
        val today = now(clock).toLocalDate()
        val localDate = toLocalDate()

        // A same-day match shows only the time of day. A date exactly one day earlier shows the
        // localized word for yesterday.
        if (today == localDate) {
            DateUtils.formatDateTime(context, toTimestamp(), DateUtils.FORMAT_SHOW_TIME)
        } else if (today.minusDays(1) == localDate) {
            context.getString(R.string.generic_token_yesterday)
        } else if (today.year == localDate.year) {
            DateUtils.formatDateTime(
                context,
                toTimestamp(),
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            )
        } else {
            DateUtils.formatDateTime(
                context,
                toTimestamp(),
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
            )
        }
    }

fun Clock.now(): OffsetDateTime = now(this)
