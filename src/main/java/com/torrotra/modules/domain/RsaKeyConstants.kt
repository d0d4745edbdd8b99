/*
 * Names the rsa_key table as a typed String constant, exposed to Java as RsaKeyKt.
 */
@file:JvmName("RsaKeyKt")

package com.torrotra.modules.domain

const val RSA_KEY_TABLE_NAME: String = "rsa_key"
