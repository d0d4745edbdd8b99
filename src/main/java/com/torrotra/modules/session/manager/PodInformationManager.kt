package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.EditableSingleInstanceEntityManager
import com.torrotra.modules.session.domain.AuthenticationType

/**
 * The pod information state manager. Editable single entity.
 */
interface PodInformationManager : EditableSingleInstanceEntityManager {

    /**
     * To get an editor to make batch changes.
     *
     * @return The editor.
     */
    override fun edit(): Editor

    /**
     * Returns the authentication type.
     *
     * @return The authentication type.
     */
    suspend fun getAuthenticationType(): AuthenticationType?

    /**
     * Returns the pod base url.
     *
     * @return The pod base url.
     */
    suspend fun getPodBaseUrl(): String?

    /**
     * Returns the pod name.
     *
     * @return The pod name.
     */
    suspend fun getPodName(): String?

    /**
     * Returns whether the pod is cep pod or not.
     *
     * @return True if the pod is cep pod, false otherwise.
     */
    suspend fun isCepPod(): Boolean?

    /**
     * Returns whether the pod is public pod or not.
     *
     * @return True if the pod is public pod, false otherwise.
     */
    suspend fun isPublicPod(): Boolean?

    /**
     * Editor interface. Used to make batch changes.
     */
    interface Editor : EditableSingleInstanceEntityManager.Editor {

        /**
         * Sets the authentication type.
         *
         * @param authenticationType The authentication type.
         * @return The editor.
         */
        fun setAuthenticationType(authenticationType: AuthenticationType): Editor

        /**
         * Sets the cep pod flag.
         *
         * @param cepPod The cep pod flag.
         * @return The editor.
         */
        fun setCepPod(cepPod: Boolean): Editor

        /**
         * Sets the pod base url.
         *
         * @param podBaseUrl The pod base url.
         * @return The editor.
         */
        fun setPodBaseUrl(podBaseUrl: String): Editor

        /**
         * Sets the pod name.
         *
         * @param podName The pod name.
         * @return The editor.
         */
        fun setPodName(podName: String): Editor

        /**
         * Sets the public pod flag.
         *
         * @param publicPod The public pod flag.
         * @return The editor.
         */
        fun setPublicPod(publicPod: Boolean): Editor
    }
}
