/*
 * Implements a compact message composer as a FrameLayout whose binding holds an autocomplete edit
 * text, toolbar buttons and an attachments list. onFinishInflate connects the click, check and
 * focus listeners, the tokenizer and both adapters to those views, so no button reacts until it
 * has run. Each layout mode (collapsed, regular, compose, text formatting, disabled input) is
 * entered by loading that layout's constraints into a ConstraintSet and applying it to the same
 * views under a delayed transition, then adjusting the edit text's line limit and gravity. Host
 * code pushes state in through callbacks, draft updates and setMessage, and reads or replaces the
 * typed text through the bridge overrides.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.TransitionRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintSet

import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty
import com.torrotra.modules.ui.rich.text.editor.attachments.AttachmentItemAdapter
import com.torrotra.modules.ui.rich.text.editor.attachments.toAttachmentItem
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompletableConstraint
import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompleteAdapter
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewRteCompactCollapsedBinding
import com.torrotra.modules.ui.rich.text.editor.rendering.RichTextEditorParsedEntityRenderer
import com.torrotra.modules.ui.rich.text.editor.tokenizers.PatternTokenizer

public class RichTextEditorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), RichTextEditorBridge {

  /**
   * Every view below is reached through this one binding; mode switches rearrange these same views
   * by constraint instead of inflating new ones.
   */
  private val viewRteCompactCollapsedBinding by ViewGroupViewBindingProperty(ViewRteCompactCollapsedBinding::inflate)

  /**
   * Attached to the edit text in onFinishInflate; its contents are replaced wholesale by
   * updateAutocompleteSuggestions.
   */
  @VisibleForTesting
  internal val autocompleteAdapter = AutocompleteAdapter(context)
  @VisibleForTesting
  internal val attachmentAdapter = AttachmentItemAdapter()

  /**
   * Installed on the edit text with a threshold of 1, so filtering starts after a single character
   * of the current token.
   */
  @VisibleForTesting
  internal val tokenizer = PatternTokenizer()

  @VisibleForTesting
  internal val thumbsUpClickListener = View.OnClickListener {
    thumbsUpSupplier()
  }

  @VisibleForTesting
  internal val mentionsClickListener = View.OnClickListener {
    mentionsSupplier()
  }

  /**
   * Receives the attachments button's blocked flag at click time, so the host decides how a
   * blocked click is handled.
   */
  public var onAttachmentsClick: ((Boolean) -> Unit)? = null

  @VisibleForTesting
  internal val attachmentsClickListener = View.OnClickListener {
    onAttachmentsClick?.invoke(viewRteCompactCollapsedBinding.rteAttachmentsButton.isBlocked)
  }

  public var onCameraClick: ((Boolean) -> Unit)? = null

  @VisibleForTesting
  internal val cameraClickListener = View.OnClickListener {
    onCameraClick?.invoke(viewRteCompactCollapsedBinding.rteCameraButton.isBlocked)
  }

  @VisibleForTesting
  internal val chimeClickListener = View.OnClickListener {
    // No-op.
  }

  @VisibleForTesting
  internal val codeBlockClickListener = View.OnClickListener {
    // No-op.
  }

  @VisibleForTesting
  internal val bulletsClickListener = View.OnClickListener {
    // No-op.
  }

  public var onSendClick: (() -> Unit)? = null

  @VisibleForTesting
  internal val sendClickListener = View.OnClickListener {
    onSendClick?.invoke()
  }

  @VisibleForTesting
  internal val boldCheckedListener: (CheckableImageView, Boolean) -> Unit = { _, _ ->
    // No-op.
  }

  @VisibleForTesting
  internal val italicCheckedListener: (CheckableImageView, Boolean) -> Unit = { _, _ ->
    // No-op.
  }

  /**
   * Host-supplied check that the action mode proxies consult through copyPasteAllowedSupplier.
   */
  public var isCopyPasteAllowed: (() -> Boolean)? = null

  /**
   * Falls back to false while isCopyPasteAllowed is unset, and reads the property on every call,
   * so assigning the callback later still takes effect.
   */
  @VisibleForTesting
  internal val copyPasteAllowedSupplier = {
    isCopyPasteAllowed?.invoke() ?: false
  }

  /**
   * Replaces the current selection with the emoji, or inserts it at the cursor when start equals
   * end, and returns the Editable captured beforehand, which is the same buffer now holding the
   * emoji.
   */
  @VisibleForTesting
  internal val thumbsUpSupplier: () -> Editable = {
    focusEditText()
    val editText = viewRteCompactCollapsedBinding.rteEditText
    val editable = editText.text
    editText.text.replace(editText.selectionStart, editText.selectionEnd, "👍")
    editable
  }

  /**
   * Inserts "@" at the cursor or over the selection, the same way thumbsUpSupplier inserts its
   * emoji.
   */
  @VisibleForTesting
  internal val mentionsSupplier: () -> Unit = {
    focusEditText()
    val editText = viewRteCompactCollapsedBinding.rteEditText
    editText.text.replace(editText.selectionStart, editText.selectionEnd, "@")
    focusEditText()
  }

  /**
   * Expanding is ignored while the field is empty; only existing text opens compose mode.
   */
  @VisibleForTesting
  internal val expandClickListener = View.OnClickListener {
    if (viewRteCompactCollapsedBinding.rteEditText.text.isNullOrEmpty().not()) {
      enterComposeMode()
    }
  }

  /**
   * Gaining focus moves to the regular layout (up to 5 lines) and asks for the soft keyboard;
   * losing focus collapses back to the single-line, vertically centred layout.
   */
  @VisibleForTesting
  internal val editTextFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
    if (hasFocus) {
      exitComposeMode()
      val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.showSoftInput(viewRteCompactCollapsedBinding.rteEditText, InputMethodManager.SHOW_IMPLICIT)
    } else {
      animateConstraintSetToMatchLayout(
        layoutRes = R.layout.view_rte_compact_collapsed,
        maxLines = 1,
        gravity = Gravity.CENTER_VERTICAL or Gravity.START,
        colorRes = R.color.rte_toolbar_separator
      )
    }
  }

  /**
   * Reads the button's own isChecked rather than the listener arguments, then switches mode and
   * shows a short toast naming the new state.
   */
  private val composeCheckedListener = { _: CheckableImageView, _: Boolean ->
    if (viewRteCompactCollapsedBinding.rteComposeButton.isChecked) {
      enterComposeMode()
      Toast.makeText(context, "Compose mode enabled", Toast.LENGTH_SHORT).show()
    } else {
      exitComposeMode()
      Toast.makeText(context, "Compose mode disabled", Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Turning formatting off returns to compose mode, not to the regular layout.
   */
  private val textFormattingCheckedListener = { _: CheckableImageView, _: Boolean ->
    if (viewRteCompactCollapsedBinding.rteTextFormattingButton.isChecked) {
      animateConstraintSetToMatchLayout(
        layoutRes = R.layout.view_rte_compose_text_formatting,
        maxLines = Int.MAX_VALUE,
        gravity = Gravity.TOP or Gravity.START,
        colorRes = R.color.rte_toolbar_separator
      )
    } else {
      enterComposeMode()
    }
  }

  init {
    setBackgroundColor(resources.getColor(R.color.rte_background, null))
  }

  /**
   * Callers passing null for maxLines or gravity leave the edit text's current values untouched,
   * which disableInput relies on; the separator colour is set on every call. Example:
   * exitComposeMode applies view_rte_regular, 5 lines, top-start gravity.
   */
  internal fun animateConstraintSetToMatchLayout(
    @LayoutRes layoutRes: Int,
    maxLines: Int? = null,
    gravity: Int? = null,
    @ColorRes colorRes: Int,
    @TransitionRes transitionRes: Int? = null,
  ) {
    // beginDelayedTransition must come before applyTo so the framework records the starting
    // positions; with no transition resource the default transition is used.
    if (transitionRes == null) {
      TransitionManager.beginDelayedTransition(viewRteCompactCollapsedBinding.rteConstraintLayout)
    } else {
      val transition = TransitionInflater.from(context).inflateTransition(transitionRes)
      TransitionManager.beginDelayedTransition(viewRteCompactCollapsedBinding.rteConstraintLayout, transition)
    }
    // A fresh set per call; load reads the constraints of the layout file's children and applyTo
    // moves existing views whose ids match.
    val composeConstraintSet = ConstraintSet()
    composeConstraintSet.load(context, layoutRes)
    composeConstraintSet.applyTo(viewRteCompactCollapsedBinding.rteConstraintLayout)
    if (maxLines != null) {
      viewRteCompactCollapsedBinding.rteEditText.maxLines = maxLines
    }
    if (gravity != null) {
      viewRteCompactCollapsedBinding.rteEditText.gravity = gravity
    }
    viewRteCompactCollapsedBinding.rteSeparator.setBackgroundColor(resources.getColor(colorRes, null))
  }

  /**
   * Unlimited lines with top-start gravity, so long drafts grow upward in the compose layout.
   */
  public fun enterComposeMode() {
    animateConstraintSetToMatchLayout(
      layoutRes = R.layout.view_rte_compose,
      maxLines = Int.MAX_VALUE,
      gravity = Gravity.TOP or Gravity.START,
      colorRes = R.color.rte_toolbar_separator
    )
  }

  public fun exitComposeMode() {
    animateConstraintSetToMatchLayout(
      layoutRes = R.layout.view_rte_regular,
      maxLines = 5,
      gravity = Gravity.TOP or Gravity.START,
      colorRes = R.color.rte_toolbar_separator
    )
  }

  override fun getEditable(): Editable {
    return viewRteCompactCollapsedBinding.rteEditText.text
  }

  /**
   * Returns the plain text with all spans dropped.
   */
  override fun getTypedMessage(): String? {
    return getEditable().toString()
  }

  override fun setSpannableTypedMessage(text: Spanned?) {
    setSpanned(text)
  }

  /**
   * Setting null leaves an empty buffer, which the edit text's text watchers see as a change.
   */
  override fun clearTypedMessage() {
    viewRteCompactCollapsedBinding.rteEditText.setText(null)
  }

  /**
   * Handles taps on entries in the edit text's autocomplete dropdown.
   */
  public fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
    viewRteCompactCollapsedBinding.rteEditText.onItemClickListener = onItemClickListener
  }

  public fun setAutocompleteFilteringCallback(callback: ((AutocompletableConstraint, String) -> Unit)?) {
    autocompleteAdapter.setFilteringCallback(callback)
  }

  /**
   * The blocked flag is reported to onAttachmentsClick on the next click.
   */
  internal fun blockAttachmentsButton() {
    viewRteCompactCollapsedBinding.rteAttachmentsButton.isBlocked = true
  }

  internal fun unblockAttachmentsButton() {
    viewRteCompactCollapsedBinding.rteAttachmentsButton.isBlocked = false
  }

  internal fun blockCameraButton() {
    viewRteCompactCollapsedBinding.rteCameraButton.isBlocked = true
  }

  internal fun unblockCameraButton() {
    viewRteCompactCollapsedBinding.rteCameraButton.isBlocked = false
  }

  /**
   * Exposes the protected onFinishInflate to tests; each extra call re-registers the listeners and
   * wraps the action mode callbacks in another proxy layer.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.NONE)
  public fun callOnFinishInflate() {
    onFinishInflate()
  }

  /**
   * Keeps the current line limit and gravity, uses a red separator and a dedicated transition, and
   * shows a placeholder chosen by the reason.
   */
  public fun disableInput(
    disabledInputReason: DisabledInputReason
  ) {
    animateConstraintSetToMatchLayout(
      layoutRes = R.layout.view_rte_input_disabled,
      colorRes = R.color.rte_red_50,
      transitionRes = R.transition.rte_transition_to_disabled_input
    )
    // The when covers every DisabledInputReason value, so adding one requires a string here.
    viewRteCompactCollapsedBinding.rteDisabledTextView.setText(
      when (disabledInputReason) {
        DisabledInputReason.CONVERSATION_IS_DEACTIVATED ->
          R.string.rte_text_entry_disabled_conversation_is_deactivated_placeholder
        DisabledInputReason.CONVERSATION_IS_READ_ONLY ->
          R.string.rte_text_entry_disabled_conversation_is_read_only_placeholder
        DisabledInputReason.USER_IS_NOT_A_CONNECTION ->
          R.string.rte_text_entry_disabled_user_is_not_a_connection_placeholder
      }
    )
  }

  /**
   * Only onTextChanged is forwarded; the watcher is returned so the caller can later pass it to
   * removeTextChangedListener.
   */
  public fun doOnTextChanged(action: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit): TextWatcher {
    val listener = object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // Intentionally empty
      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        action.invoke(text, start, before, count)
      }

      override fun afterTextChanged(s: Editable?) {
        // Intentionally empty
      }
    }
    viewRteCompactCollapsedBinding.rteEditText.addTextChangedListener(listener)
    return listener
  }

  /**
   * Auto-notify is turned off so clear and addAll do not refresh the dropdown twice;
   * notifyDataSetChanged sends one refresh and switches notify-on-change back on.
   */
  public fun updateAutocompleteSuggestions(suggestions: Set<Autocompletable>) {
    autocompleteAdapter.apply {
      setNotifyOnChange(false)
      clear()
      addAll(suggestions)
      notifyDataSetChanged()
    }
  }

  /**
   * Send is enabled when the body has non-blank text or at least one attachment exists; a body of
   * only spaces with no attachments leaves it disabled.
   */
  public fun onMessageDraftUpdated(messageDraft: MessageAndAllDetail) {
    if (messageDraft.hasAttachments()) {
      focusEditText()
    }
    // The attachments list is replaced on each draft update, so removed attachments disappear from
    // the strip.
    attachmentAdapter.submitList(messageDraft.attachments.map { it.toAttachmentItem() })
    viewRteCompactCollapsedBinding.rteSendButton.isEnabled =
      messageDraft.hasNotBlankBody() || messageDraft.hasAttachments()
  }

  public fun setOnAttachmentRemovedCallback(callback: ((String) -> Unit)?) {
    attachmentAdapter.apply { onAttachmentItemRemoved = callback }
  }

  private fun focusEditText() {
    viewRteCompactCollapsedBinding.rteEditText.requestFocus()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    viewRteCompactCollapsedBinding.apply {
      rteMentionsButton.setOnClickListener(mentionsClickListener)
      rteThumbsUpButton.setOnClickListener(thumbsUpClickListener)
      rteAttachmentsButton.setOnClickListener(attachmentsClickListener)
      rteCameraButton.setOnClickListener(cameraClickListener)
      rteChimeButton.setOnClickListener(chimeClickListener)
      rteCodeBlockButton.setOnClickListener(codeBlockClickListener)
      rteBulletsButton.setOnClickListener(bulletsClickListener)
      rteExpandButton.setOnClickListener(expandClickListener)
      rteEditText.onFocusChangeListener = editTextFocusChangeListener
      rteBoldButton.onCheckedChangeListener = boldCheckedListener
      rteItalicButton.onCheckedChangeListener = italicCheckedListener
      rteComposeButton.onCheckedChangeListener = composeCheckedListener
      rteTextFormattingButton.onCheckedChangeListener = textFormattingCheckedListener
      // The existing callbacks are read before being replaced, so each proxy can delegate to what
      // was there and consult copyPasteAllowedSupplier.
      rteEditText.customSelectionActionModeCallback = ActionModeCallbackProxy(
        copyPasteAllowedSupplier,
        rteEditText.customSelectionActionModeCallback,
      )
      rteEditText.customInsertionActionModeCallback = ActionModeCallbackProxy(
        copyPasteAllowedSupplier,
        rteEditText.customInsertionActionModeCallback,
      )
      // Send stays disabled until the first draft update enables it.
      rteSendButton.apply {
        isEnabled = false
        setOnClickListener(sendClickListener)
      }
      rteEditText.apply {
        // The tokenizer marks where each autocomplete token begins and ends within the text.
        setTokenizer(tokenizer)
        threshold = 1
        setAdapter(autocompleteAdapter)
      }
      rteAttachmentsRecyclerView.apply { adapter = attachmentAdapter }
    }
  }

  private fun setSpanned(spanned: Spanned?) {
    // Requesting focus first runs the focus listener when the field was unfocused, switching to
    // the regular layout before the text is set.
    focusEditText()
    viewRteCompactCollapsedBinding.rteEditText.setText(spanned, TextView.BufferType.EDITABLE)
    // Putting cursor at the end of the text.
    viewRteCompactCollapsedBinding.rteEditText.apply {
      setSelection(text.length)
    }
  }

  override fun showProfanityViolationView(forbiddenPatterns: String?, numberOfForbiddenPatterns: Int) {
    // The plural form is picked by numberOfForbiddenPatterns, and forbiddenPatterns fills the
    // message's format argument.
    SecureAlertDialogBuilder(context)
      .setTitle(R.string.rte_compliance_issue_dialog_title)
      .setMessage(
        context.resources.getQuantityString(
          R.plurals.rte_compliance_issue_dialog_message,
          numberOfForbiddenPatterns,
          forbiddenPatterns
        )
      )
      .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
      .create()
      .show()
  }

  /**
   * Any spanned text comes first, followed by the rendered markdown; the cursor is placed at the
   * end.
   */
  public fun setMessage(
    spanned: Spanned? = null,
    markdown: String?,
    customEntities: List<MessageCustomEntity> = emptyList(),
    mentions: List<MessageEntityMention> = emptyList(),
    tags: List<MessageEntityTag> = emptyList(),
    urls: List<MessageEntityUrl> = emptyList(),
  ) {
    setSpanned(parseAndRender(context, spanned, markdown, customEntities, mentions, tags, urls))
  }

  private companion object {
    private fun MessageAndAllDetail.hasAttachments() = attachments.isNotEmpty()

    /**
     * A null at any step of the body chain counts as blank.
     */
    private fun MessageAndAllDetail.hasNotBlankBody() = !body?.decryptedBody?.optionalValue.isNullOrBlank()

    fun parseAndRender(
      context: Context,
      spanned: Spanned?,
      markdown: String?,
      customEntities: List<MessageCustomEntity> = emptyList(),
      mentions: List<MessageEntityMention> = emptyList(),
      tags: List<MessageEntityTag> = emptyList(),
      urls: List<MessageEntityUrl> = emptyList(),
    ): SpannableStringBuilder {
      // Appends spanned text and then rendered markdown; when both are null the builder stays
      // empty, so the field is cleared.
      return SpannableStringBuilder().apply {
        spanned?.let { append(it) }
        markdown?.let {
          append(
            Parser.parse(it, customEntities, mentions, tags, urls)
              .render(RichTextEditorParsedEntityRenderer(context))
          )
        }
      }
    }
  }
}
