/*
 * Builds domain Users from network user data, pairing each user with a local numeric id and the
 * current clock time. Image paths are resolved against the pod base url, and company takes
 * precedence over companyName. Two named entitlements are picked by their first matching entry. A
 * separate overload builds a User from ids and an error alone.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.User
import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.time.now
import java.time.Clock

internal fun String.toAbsoluteUrl(podBaseUrl: String): String =
    this.takeIf { it.startsWith("http://", true) || it.startsWith("https://", true) }
        ?: "$podBaseUrl/webcontroller/$this"

fun UserInterface.toDomainUser(
    clock: Clock,
    localId: Long,
    podBaseUrl: String
): User =
    User(
        localId,
        id,
        clock.now(),
        firstName = firstName,
        lastName = lastName,
        prettyName = prettyName,
        username = username,
        avatar = run {
            // The 500 image serves as the default avatar and the 150 image as the thumbnail. When
            // only one exists, the other Avatar field stays null.
            val defaultAvatarUrl = images?.imageUrl500
            val thumbnailAvatarUrl = images?.imageUrl150
            // No avatar at all when neither image size is present
            if (defaultAvatarUrl == null && thumbnailAvatarUrl == null) {
                null
            } else {
                User.Avatar(
                    defaultAvatarUrl?.toAbsoluteUrl(podBaseUrl),
                    thumbnailAvatarUrl?.toAbsoluteUrl(podBaseUrl)
                )
            }
        },
        email = email,
        companyName = company
            ?: companyName,
        departmentName = deptName,
        location = location,
        title = title,
        mobilePhoneNumber = mobilePhone,
        workPhoneNumber = workPhone,
        isCrossPod = isCrossPod,
        entitlements = User.Entitlements(
            isExternalIMEnabled = entitlement?.firstOrNull { it.name == "isExternalIMEnabled" }?.value,
            isExternalRoomEnabled = entitlement?.firstOrNull { it.name == "isExternalRoomEnabled" }?.value
        )
    )

/**
 * A user whose remote id has no entry in userIds gets local id 0L.
 */
fun Iterable<UserInterface>.toDomainUsers(
    clock: Clock,
    userIds: Map<String, Long>,
    podBaseUrl: String
): List<User> =
    this.map { it.toDomainUser(clock, userIds[it.id] ?: 0L, podBaseUrl) }

/**
 * Uses the same 0L fallback for a missing local id, and passes propertiesError to the User
 * constructor alongside the ids and the current time.
 */
fun toDomainUser(
    clock: Clock,
    userRemoteId: String,
    userIds: Map<String, Long>,
    propertiesError: com.torrotra.modules.domain.core.Error
): User =
    User(userIds[userRemoteId] ?: 0L, userRemoteId, clock.now(), propertiesError)
