/*
 * Names the message table as a compile-time constant, which Java reaches through MessageKt.
 */
@file:JvmName("MessageKt")

package com.torrotra.modules.domain

const val MESSAGE_TABLE_NAME = "message"
