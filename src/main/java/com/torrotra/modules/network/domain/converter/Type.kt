/*
 * Private constants holding room attribute key names, visible only inside this file.
 */
package com.torrotra.modules.network.domain.converter

private object Type {
    const val ROOM_CREATOR_TENANT_ID = "roomCreatorTenantId"
    const val ROOM_SUBTYPE = "roomSubType"
}
