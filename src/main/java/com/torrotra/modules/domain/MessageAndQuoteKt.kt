/*
 * Names the view declared on MessageAndQuote so that queries can refer to it.
 */
package com.torrotra.modules.domain

const val MESSAGE_AND_QUOTE = "message_and_quote"
