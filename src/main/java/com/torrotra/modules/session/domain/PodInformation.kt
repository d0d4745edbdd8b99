/*
 * Defines the Room entity for pod_information, where every column except lastUpdateDateTime has a
 * default. So PodInformation(now) yields a non-public, non-CEP pod named DEFAULT_POD_NAME at
 * DEFAULT_POD_URL with no authenticationType.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

@Entity(tableName = "pod_information")
data class PodInformation(
    @ColumnInfo(name = "pod_information_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "pod_information_pod_name")
    val podName: String = DEFAULT_POD_NAME,
    @ColumnInfo(name = "pod_information_is_public_pod")
    val isPublicPod: Boolean = false,
    @ColumnInfo(name = "pod_information_is_cep_pod")
    val isCepPod: Boolean = false,
    @ColumnInfo(name = "pod_information_authentication_type")
    val authenticationType: AuthenticationType? = null,
    @ColumnInfo(name = "pod_information_pod_base_url")
    val podBaseUrl: String = DEFAULT_POD_URL
) : SingleInstanceIdEntity(), LastUpdate

/**
 * These top-level constants are the constructor defaults for podName and podBaseUrl, so changing
 * them changes every row created without those arguments.
 */
const val DEFAULT_POD_NAME = "my.pod.example"
const val DEFAULT_POD_URL = "https://my.pod.example"
