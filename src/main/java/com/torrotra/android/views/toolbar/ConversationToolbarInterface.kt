/*
 * Declares what a conversation toolbar must offer: its typed text, mentions and text composer,
 * plus calls to bind a GrowingAutoComplete container, set or clear the typed message, switch
 * emojis and quick actions, enable or disable input with a reason, and show or hide a profanity
 * view.
 */
package com.torrotra.android.views.toolbar

import android.app.Activity
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.Entity
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.views.composer.ITextComposer
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason

/**
 * Implementations get click events and text-change callbacks directly, since the interface extends
 * View.OnClickListener and TextWatcher.
 */
interface ConversationToolbarInterface : View.OnClickListener, TextWatcher {
    val mentions: List<Entity>
    val text: CharSequence
    val textForMessage: CharSequence
    val textComposer: ITextComposer

    fun allowQuickActions(enabled: Boolean)
    fun bind(container: GrowingAutoComplete)
    fun clearTypedMessage()
    fun hideEmojiKeyboard()
    fun hideProfanityViolationView()
    fun isShowingEmojiKeyboard(): Boolean
    fun mention(contact: Contact?)
    fun persistRecentEmoji()
    fun setConversationBarState(reason: DisabledInputReason?, isEnabled: Boolean)
    fun setEmojisEnabled(enabled: Boolean)
    fun setListener(listener: ConversationToolbar.IConversationToolbarListener)
    fun setMessage(message: Spanned?, baseMessage: Message?)
    fun setSpannableTypedMessage(typedMessage: Spanned?)
    fun setStreamId(streamId: String)
    fun setTypedMessage(typedMessage: String?)
    fun setUpForActivity(activity: Activity)
    fun showProfanityViolationView(violationText: String?, word: Int)
}
