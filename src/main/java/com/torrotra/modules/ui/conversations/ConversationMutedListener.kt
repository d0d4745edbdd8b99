package com.torrotra.modules.ui.conversations

/**
 * Implemented by the host activity to mute a conversation after a swipe.
 */
interface ConversationMutedListener {
  fun onConversationMuted(streamId: String)
}
