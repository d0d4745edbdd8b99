/*
 * Describes a pod's base URL, name, CEP and public flags and authentication type, each readable as
 * a blocking property or a suspend function.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.AuthenticationType

interface PodInformationProvider : PrependedUrlProvider {

    val podBaseUrl: String

    suspend fun getPodBaseUrl(): String

    val podName: String

    suspend fun getPodName(): String

    val isCepPod: Boolean

    suspend fun isCepPod(): Boolean

    val isPublicPod: Boolean

    suspend fun isPublicPod(): Boolean

    val authenticationType: AuthenticationType

    suspend fun getPodAuthenticationType(): AuthenticationType

    /**
     * The pod base URL doubles as the prepended URL for pod endpoints.
     */
    override suspend fun getPrependedUrl(): String? = getPodBaseUrl()
}
