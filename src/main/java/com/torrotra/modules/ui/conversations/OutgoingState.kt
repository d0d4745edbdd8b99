/*
 * Enumerates the delivery states of an outgoing message, each tied to the drawable resource id
 * used as its icon.
 */
package com.torrotra.modules.ui.conversations

import androidx.annotation.DrawableRes

enum class OutgoingState(@param:DrawableRes val icon: Int) {
    Sent(R.drawable.ic_conversation_outgoing_state_sent),
    Delivered(R.drawable.ic_conversation_outgoing_state_delivered),
    Read(R.drawable.ic_conversation_outgoing_state_read),
    Failed(R.drawable.ic_conversation_outgoing_state_failed),
}
