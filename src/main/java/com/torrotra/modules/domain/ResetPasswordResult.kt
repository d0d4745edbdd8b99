/*
 * Reports only whether a password reset succeeded or failed.
 */
package com.torrotra.modules.domain

enum class ResetPasswordResult {
    SUCCESS,
    FAILURE
}
