package com.torrotra.modules.ui.conversations

/**
 * Implemented by the host activity to unmute a conversation after a swipe.
 */
interface ConversationUnmutedListener {
  fun onConversationUnmuted(streamId: String)
}
