/*
 * Builds a lazy character trie from the injected emoji list, and forces that build in the
 * background once an install is reported.
 */
package com.torrotra.modules.emoji.one

import com.torrotra.modules.dependency.injection.DependencyContainer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object EmojiOneManager : DependencyContainer.Single<EmojiOneManagerInterface>() {

    // Character trie of all emoji shortcodes (':' is skipped), leaves hold the UTF emoji
    val MASTER_EMOJI_ONE_NODE by lazy {
        EmojiOneNode().also { master ->
            get().emojis().forEach { (pattern, utfEmoji) ->
                var node = master
                // Colons are skipped, so ":smile:" and "smile" end on the same node, and a later
                // pattern ending there overwrites its emoji.
                pattern.forEach { character ->
                    if (character == ':') return@forEach
                    node = node.nextNodesInternal.getOrPut(character) { EmojiOneNode() }
                }
                node.utfEmojiInternal = utfEmoji
            }
        }
    }

    override fun onInjected() {
        get().setInstallListener(object : EmojiOneManagerInterface.InstallListener {
            override fun onInstall() {
                // Reading the property only forces the lazy build away from the caller's thread.
                GlobalScope.launch { MASTER_EMOJI_ONE_NODE }
            }
        })
    }
}
