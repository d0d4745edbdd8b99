/*
 * Renders a parsed entity to a Spanned using the conversations-list renderer.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.Spanned
import com.torrotra.modules.message.parsing.ParsedEntity

object ConversationsListMessageRenderer {
    fun ParsedEntity.render(): Spanned {
        // A fresh renderer per call restarts its typeface counter at zero.
        return render(ConversationsListParsedEntityRendererImpl())
    }
}
