/*
 * Holds two string constants that only code in this file can reference.
 */
package com.torrotra.modules.network.domain.converter

private object Action {
    const val QUERY = "query"
    const val USE_OPEN = "useOpen"
}
