/*
 * Reasons why message input can be disabled in a conversation.
 */
package com.torrotra.modules.ui.rich.text.editor

enum class DisabledInputReason {
    CONVERSATION_IS_READ_ONLY,
    USER_IS_NOT_A_CONNECTION,
    CONVERSATION_IS_DEACTIVATED,
}
