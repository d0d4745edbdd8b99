/*
 * Names the message_state table as a constant, reached from Java through MessageStateKt.
 */
@file:JvmName("MessageStateKt")

package com.torrotra.modules.domain

const val MESSAGE_STATE_TABLE_NAME = "message_state"
