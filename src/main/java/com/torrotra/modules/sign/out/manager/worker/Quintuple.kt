/*
 * Holds five values of independent types as one immutable data record.
 */
package com.torrotra.modules.sign.out.manager.worker

internal data class Quintuple<A, B, C, D, E>(
    val first: A,
    val second: B,
    val third: C,
    val forth: D,
    val fifth: E
)
