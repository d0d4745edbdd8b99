/*
 * Holds the view name, which resolves to "user_inflated" from the user table name.
 */
@file:JvmName("UserInflatedKt")

package com.torrotra.modules.domain

const val USER_INFLATED = "${USER_TABLE_NAME}_inflated"
