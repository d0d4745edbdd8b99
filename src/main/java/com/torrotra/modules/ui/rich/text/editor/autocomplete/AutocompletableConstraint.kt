/*
 * Classifies typed text by the kind of tag it starts, with the companion object serving as the
 * Constraint.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import com.torrotra.modules.ui.rich.text.editor.filter.Constraint

enum class AutocompletableConstraint {
    Cashtag,
    Hashtag,
    Mention,
    None;

    companion object : Constraint<AutocompletableConstraint> {

        override fun getConstraint(constraint: CharSequence?): AutocompletableConstraint {
            return when (constraint?.firstOrNull()) {
                '@' -> Mention
                '#' -> Hashtag
                '$' -> Cashtag
                else -> None
            }
        }
    }
}
