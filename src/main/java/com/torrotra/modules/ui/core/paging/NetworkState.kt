/*
 * Paging load state made of a Status and an optional message, created through the shared LOADED
 * and LOADING values or error().
 */
package com.torrotra.modules.ui.core.paging

data class NetworkState private constructor(val status: Status, val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        /**
         * The message may be null, giving a FAILED state with no text.
         */
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
