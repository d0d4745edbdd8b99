/*
 * The three load phases that NetworkState pairs with a message.
 */
package com.torrotra.modules.ui.core.paging

enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
