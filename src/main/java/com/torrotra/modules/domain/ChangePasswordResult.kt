/*
 * Possible outcomes of a password change attempt.
 */
package com.torrotra.modules.domain

enum class ChangePasswordResult {
    SUCCESS, FAILURE,
    INVALID_OLD_PASSWORD
}
