/*
 * Turns the raw query text into a constraint value of type C.
 */
package com.torrotra.modules.ui.rich.text.editor.filter

internal interface Constraint<C> {
    fun getConstraint(constraint: CharSequence?): C
}
