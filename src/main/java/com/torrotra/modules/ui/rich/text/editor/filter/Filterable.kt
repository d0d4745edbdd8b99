/*
 * Exposes the constraint value an item is matched against while filtering.
 */
package com.torrotra.modules.ui.rich.text.editor.filter

interface Filterable<C> {
    val constraint: C
}
