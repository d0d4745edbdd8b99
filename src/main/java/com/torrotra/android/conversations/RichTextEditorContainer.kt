/*
 * Hosts two message editors in one frame, a legacy ConversationToolbar and a RichTextEditorView
 * inside a fragment container, and exposes them through ConversationToolbarInterface. The layout
 * is inflated into this view at construction, and the child views are then found by id.
 * setNewRichTextEditorEnabled chooses which editor is visible, and applyToActiveEditor routes a
 * call based on the fragment container's visibility. The fragment is attached and later found
 * again under one fixed tag, while most interface calls go only to the legacy editor.
 */
package com.torrotra.android.conversations

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.torrotra.android.R
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.Entity
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.views.composer.ITextComposer
import com.torrotra.android.views.toolbar.ConversationToolbar
import com.torrotra.android.views.toolbar.ConversationToolbarInterface
import com.torrotra.android.views.toolbar.GrowingAutoComplete
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragment
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorView

class RichTextEditorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ConversationToolbarInterface {

    /**
     * Lazy, so the lookup happens on first use, after the init block has inflated the layout; this
     * container's visibility is what applyToActiveEditor tests.
     */
    private val newRichTextEditorFragmentContainerView: FragmentContainerView by lazy {
        findViewById<FragmentContainerView>(R.id.rich_text_editor_fragment_container_view)
    }
    private val newRichTextEditor: RichTextEditorView by lazy {
        findViewById<RichTextEditorView>(R.id.rich_text_editor_view)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.rich_text_editor_container, this, true)
    }

    /**
     * Initialized eagerly, so it must stay below the init block: property initializers and init
     * blocks run in source order, and placed earlier findViewById would run before inflation and
     * find nothing.
     */
    private val oldRichTextEditor: ConversationToolbar =
        findViewById<ConversationToolbar>(R.id.rich_text_editor_view_legacy)

    // Runs the matching action on whichever editor is currently shown.
    fun <T> applyToActiveEditor(
        l: (ConversationToolbar) -> T,
        r: (RichTextEditorView) -> T
    ) = if (
        newRichTextEditorFragmentContainerView.visibility == View.VISIBLE
    ) {
        // Only VISIBLE selects the new editor; GONE or INVISIBLE falls through to the legacy one,
        // so until the new editor is enabled every call goes to the legacy editor.
        r.invoke(newRichTextEditor)
    } else {
        l.invoke(oldRichTextEditor)
    }

    /**
     * Gives the two views opposite visibilities, so applyToActiveEditor picks the new editor
     * exactly when enabled is true: true makes the legacy view GONE and the container VISIBLE.
     */
    fun setNewRichTextEditorEnabled(enabled: Boolean) {
        oldRichTextEditor.visibility = if (enabled) View.GONE else View.VISIBLE
        newRichTextEditorFragmentContainerView.visibility =
            if (enabled) View.VISIBLE else View.GONE
    }

    fun attachNewRichTextEditor(fragmentManager: FragmentManager, richTextEditorFragment: RichTextEditorFragment) {
        with(fragmentManager.beginTransaction()) {
            replace(
                R.id.rich_text_editor_fragment_container_view,
                richTextEditorFragment,
                RichTextEditorFragmentTag
            )
            // commit schedules the transaction instead of running it at once, so a
            // findFragmentByTag call made right after may not see the fragment yet.
            commit()
        }
    }

    /**
     * Looks up the fragment by the tag used in attachNewRichTextEditor; if nothing is attached
     * under that tag, or it is not a RichTextEditorFragment, nothing happens and continuation is
     * not passed on.
     */
    fun showReplyToMessage(fragmentManager: FragmentManager, originalMessageId: String, continuation: () -> (Unit)) {
        val fragment =
            fragmentManager.findFragmentByTag(RichTextEditorFragmentTag) as? RichTextEditorFragment
        fragment?.onMessageReplyAdded(originalMessageId, continuation)
    }

    /**
     * Same lookup as showReplyToMessage, so a missing fragment makes this a no-op.
     */
    fun hideReplyToMessage(fragmentManager: FragmentManager) {
        val fragment =
            fragmentManager.findFragmentByTag(RichTextEditorFragmentTag) as? RichTextEditorFragment
        fragment?.onMessageReplyRemoved()
    }

    /**
     * This and the other methods that skip applyToActiveEditor reach the legacy editor even while
     * the new editor is the one shown.
     */
    override fun allowQuickActions(allowQuickActions: Boolean) {
        oldRichTextEditor.allowQuickActions(allowQuickActions)
    }

    override fun setUpForActivity(activity: Activity) {
        oldRichTextEditor.setUpForActivity(activity)
    }

    override fun setStreamId(streamId: String) {
        oldRichTextEditor.setStreamId(streamId)
    }

    override val textComposer: ITextComposer
        get() = oldRichTextEditor.textComposer

    override fun setTypedMessage(typedMessage: String?) {
        oldRichTextEditor.setTypedMessage(typedMessage)
    }

    override fun showProfanityViolationView(profanity: String?, size: Int) {
        applyToActiveEditor(
            { it.showProfanityViolationView(profanity, size) },
            { it.showProfanityViolationView(profanity, size) }
        )
    }

    override fun hideProfanityViolationView() {
        oldRichTextEditor.hideProfanityViolationView()
    }

    override fun setEmojisEnabled(enabled: Boolean) {
        oldRichTextEditor.setEmojisEnabled(enabled)
    }

    override fun bind(growingAutoComplete: GrowingAutoComplete) {
        oldRichTextEditor.bind(growingAutoComplete)
    }

    override fun setConversationBarState(disabledInputReason: DisabledInputReason?, isLastMessageOwner: Boolean) {
        // For the new editor only a non-null reason has an effect, through disableInput; a null
        // reason leaves it unchanged, and isLastMessageOwner is used only by the legacy editor.
        applyToActiveEditor(
            { it.setConversationBarState(disabledInputReason, isLastMessageOwner) },
            { disabledInputReason?.let { r -> it.disableInput(r) } }
        )
    }

    override fun onClick(v: View?) {
        oldRichTextEditor.onClick(v)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        oldRichTextEditor.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        oldRichTextEditor.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        oldRichTextEditor.afterTextChanged(s)
    }

    override fun persistRecentEmoji() {
        oldRichTextEditor.persistRecentEmoji()
    }

    override fun isShowingEmojiKeyboard(): Boolean {
        return oldRichTextEditor.isShowingEmojiKeyboard()
    }

    override fun hideEmojiKeyboard() {
        oldRichTextEditor.hideEmojiKeyboard()
    }

    override fun setListener(listener: ConversationToolbar.IConversationToolbarListener) {
        oldRichTextEditor.setListener(listener)
    }

    override fun setMessage(forwardMessagePrefix: Spanned?, message: Message?) {
        // The new editor receives only the body, so a null message gives it a null body, while the
        // legacy editor gets the whole Message.
        applyToActiveEditor(
            { it.setMessage(forwardMessagePrefix, message) },
            { it.setMessage(forwardMessagePrefix, message?.body) }
        )
    }

    override fun mention(contact: Contact?) {
        oldRichTextEditor.mention(contact)
    }

    override fun setSpannableTypedMessage(message: Spanned?) {
        applyToActiveEditor(
            { it.setSpannableTypedMessage(message) },
            { it.setSpannableTypedMessage(message) }
        )
    }

    /**
     * Read from the legacy editor whichever editor is shown; text and textForMessage below work
     * the same way.
     */
    override val mentions: List<Entity>
        get() = oldRichTextEditor.mentions

    override fun clearTypedMessage() {
        applyToActiveEditor(
            { it.clearTypedMessage() },
            { it.clearTypedMessage() }
        )
    }

    override val text: Editable
        get() = oldRichTextEditor.text

    override val textForMessage: Editable
        get() = oldRichTextEditor.textForMessage

    companion object {

        /**
         * The single key under which attachNewRichTextEditor adds the fragment and both reply
         * methods look it up.
         */
        private const val RichTextEditorFragmentTag = "RichTextEditorFragmentTag"
    }
}
