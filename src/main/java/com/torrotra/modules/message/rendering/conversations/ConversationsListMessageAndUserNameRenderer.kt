/*
 * Builds a conversation-list line: the styled user name with its suffix, a space, then the
 * message. The result is an immutable SpannedString.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.torrotra.modules.message.rendering.conversations.ConversationsListUserNameRenderer.renderUserName

object ConversationsListMessageAndUserNameRenderer {

    /**
     * Concatenate the user name to the message then render it.
     */
    fun CharSequence.render(suffix: CharSequence, username: CharSequence): CharSequence {
        return SpannableStringBuilder().apply {
            // With an empty name, only the message is returned, without a leading space.
            if (username.isNotEmpty()) {
                append(username.renderUserName(suffix))
                append(" ")
            }
            append(this@render)
        }.let {
            SpannedString.valueOf(it)
        }
    }
}
