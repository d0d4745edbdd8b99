/*
 * Immutable value pairing a start and end offset with display text and a URL.
 */
package com.torrotra.modules.message.parsing.subparser

data class LinkifyLink(val start: Int, val end: Int, val displayText: String, val url: String)
