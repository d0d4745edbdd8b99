/*
 * Pairs one character with its zero-based position in a string.
 */
package com.torrotra.modules.message.parsing.iterator

data class CharIndex(val char: Char, val index: Int) {
}
