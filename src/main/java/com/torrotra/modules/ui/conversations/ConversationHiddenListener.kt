/*
 * Lets a host offer an undo after a conversation is hidden.
 */
package com.torrotra.modules.ui.conversations

interface ConversationHiddenListener {
  fun onConversationHidden(revertHide: () -> Unit)
}
