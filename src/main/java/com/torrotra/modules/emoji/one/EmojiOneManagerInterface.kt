/*
 * Supplies pattern-and-emoji pairs for the trie, plus an install callback the manager registers.
 */
package com.torrotra.modules.emoji.one

interface EmojiOneManagerInterface {

    interface InstallListener {
        fun onInstall()
    }

    fun setInstallListener(listener: InstallListener)

    fun emojis(): Iterable<Pair<String, String?>>
}
