/*
 * Pairs a salt string with its hash string as one value.
 */
package com.torrotra.modules.domain

data class PasswordSaltAndHash(val salt: String, val hash: String)
