/*
 * Names zero as the default local id value.
 */
@file:JvmName("IdEntityKt")

package com.torrotra.modules.domain.core

const val DEFAULT_ID = 0L
