/*
 * Defines "user", the table name that the inflated view's name and SQL build on.
 */
@file:JvmName("UserKt")

package com.torrotra.modules.domain

const val USER_TABLE_NAME = "user"
