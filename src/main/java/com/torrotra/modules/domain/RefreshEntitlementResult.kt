/*
 * Lists the three outcomes an entitlement refresh can report.
 */
package com.torrotra.modules.domain

enum class RefreshEntitlementResult {
    REFRESHED,
    REFRESH_NOT_NEEDED,
    FAILURE
}
