/*
 * Pairs an optional icon, absent by default, with a deferred text body.
 */
package com.torrotra.modules.ui.conversations

data class Subtitle(
        val icon: SubtitleIcon? = null,
        val body: DeferredString
)
