/*
 * Converts between epoch-millisecond Longs and UTC OffsetDateTime values, and reads the current
 * time from a replaceable Clock.
 */
package com.torrotra.modules.time

import java.time.Clock
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

val DEFAULT_CLOCK: Clock = Clock.systemUTC()

@JvmOverloads
fun now(clock: Clock = DEFAULT_CLOCK): OffsetDateTime = OffsetDateTime.now(clock)

/**
 * floorDiv and floorMod keep negative inputs valid. For example, -1 becomes second -1 plus
 * 999,000,000 nanoseconds, one millisecond before the epoch.
 */
fun Long.toOffsetDateTime(): OffsetDateTime =
    OffsetDateTime.of(
        LocalDateTime.ofEpochSecond(
            Math.floorDiv(this, 1000L),
            TimeUnit.MILLISECONDS.toNanos(Math.floorMod(this, 1000L)).toInt(),
            ZoneOffset.UTC
        ),
        ZoneOffset.UTC
    )

/**
 * Any sub-millisecond precision is dropped.
 */
fun OffsetDateTime.toTimestamp(): Long =
    this.toInstant().toEpochMilli()
