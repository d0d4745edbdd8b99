/*
 * One trie node: children keyed by the next character, and the emoji if a pattern ends here.
 */
package com.torrotra.modules.emoji.one

data class EmojiOneNode(
    internal val nextNodesInternal: MutableMap<Char, EmojiOneNode> = mutableMapOf(),
    internal var utfEmojiInternal: String? = null,
) {
    fun nextNodes(): MutableMap<Char, EmojiOneNode> = nextNodesInternal
    fun utfEmoji(): String? = utfEmojiInternal
}
