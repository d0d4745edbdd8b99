/*
 * Gives the current user id, possibly null, as property or suspend call.
 */
package com.torrotra.modules.session.provider

interface UserInformationProvider {
    val currentUserId: String?

    suspend fun getCurrentUserId(): String?
}
