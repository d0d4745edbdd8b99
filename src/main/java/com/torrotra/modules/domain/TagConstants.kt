/*
 * Sets the minimum tag length to 2 as a compile-time constant, visible to Java through TagKt.
 */
@file:JvmName("TagKt")

package com.torrotra.modules.domain

const val TAG_MIN_LENGTH: Int = 2
