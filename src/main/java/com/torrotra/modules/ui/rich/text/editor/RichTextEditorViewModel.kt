/*
 * Keeps a message being composed in a rich text editor as a MessageAndAllDetail in LiveData,
 * restores a stored markdown draft when created, and turns editor text into a markdown body plus
 * mention and tag entities on each update. Each text change goes through updateMessageDraft, which
 * also stores the markdown and the current messageReplyId through the deprecated dependencies.
 * sendMessageDraft hands the draft on, clears the stored draft and resets to a fresh one.
 * Attachments are added from Uris, with duplicates reported through an event, and removed by URL.
 * Autocomplete uses a state flow of constraint and query, switched by flatMapLatest to cashtag,
 * hashtag or user suggestion flows.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.net.Uri
import android.text.Spanned
import android.text.SpannedString
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.Tag
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompletableConstraint
import com.torrotra.modules.ui.rich.text.editor.autocomplete.CashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.CreateCashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.CreateHashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.HashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.MentionAutocompletable
import com.torrotra.modules.ui.rich.text.editor.spans.MentionSpan
import com.torrotra.modules.ui.rich.text.editor.spans.TagSpan
import com.torrotra.modules.ui.rich.text.editor.spans.parseAndRenderMarkdownToRichText
import com.torrotra.modules.ui.rich.text.editor.spans.parseAndRenderRichTextToMarkdown
import java.time.Clock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The internal constructor takes a Clock so timestamps can be controlled; the public secondary
 * constructor below always passes DEFAULT_CLOCK.
 */
@ExperimentalCoroutinesApi
class RichTextEditorViewModel internal constructor(
    private val clock: Clock = DEFAULT_CLOCK,
    private val richTextEditorViewModelDependencies: RichTextEditorViewModelDependencies,
    private val richTextEditorViewModelDependenciesDeprecated: RichTextEditorViewModelDependenciesDeprecated
) : ViewModel() {

    /**
     * Written by init from the stored draft, set by updateMessageReply and cleared by
     * removeMessageReply. It is read only when updateMessageDraft saves the draft, so a change
     * takes effect on the next save.
     */
    private var messageReplyId: String? = null

    /**
     * Stays null until init's background load posts the stored markdown converted to rich text. It
     * is posted as null again when no body was stored.
     */
    internal val oldMessageDraft: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Starts as an empty draft from createMessageDraft. Every change assigns a copy with new
     * attachments, body, mentions or tags rather than changing the object in place.
     */
    internal val messageDraft: MutableLiveData<MessageAndAllDetail> = MutableLiveData(createMessageDraft(clock))
    /**
     * Wrapped in Event so the result is handled once. In this class only CONTAINS_DUPLICATE is
     * ever posted.
     */
    internal val addAttachmentResult = MutableLiveData<Event<AddAttachmentResult>>()

    /**
     * Starts eagerly in viewModelScope at construction. Mention suggestions await it, so the first
     * mention query suspends until it resolves, and a null id gives no mention suggestions at all.
     */
    private val conversationId = viewModelScope.async {
        richTextEditorViewModelDependenciesDeprecated.toConversationId(
            richTextEditorViewModelDependenciesDeprecated.conversationRemoteId
        )
    }

    /**
     * The initial pair of None and an empty query maps to an empty flow, so nothing is fetched
     * until setAutocompleteQuery is called.
     */
    private val autocompleteQuery by lazy {
        MutableStateFlow<Pair<AutocompletableConstraint, String>>(Pair(AutocompletableConstraint.None, ""))
    }
    /**
     * flatMapLatest cancels the previous suggestion flow whenever a new constraint and query pair
     * arrives, so only results for the latest text reach observers. Collection runs on
     * Dispatchers.io while the LiveData has active observers.
     */
    val suggestions: LiveData<Set<Autocompletable>> by lazy {
        autocompleteQuery.flatMapLatest { (constraint, conversationQuery) ->
            when (constraint) {
                AutocompletableConstraint.Cashtag -> {
                    // drop(1) removes the leading trigger character, so "$AB" is searched as "AB".
                    // The same trimmed query decides whether a create option is offered.
                    val query = conversationQuery.drop(1)
                    richTextEditorViewModelDependencies.getCashtagSuggestionUseCase(query)
                        .map { toCashtagAutocompletable(it, query) }
                }
                AutocompletableConstraint.Hashtag -> {
                    val query = conversationQuery.drop(1)
                    richTextEditorViewModelDependencies.getHashtagSuggestionUseCase(query)
                        .map { toHashtagAutocompletable(it, query) }
                }
                AutocompletableConstraint.Mention -> {
                    // Awaiting inside the flatMapLatest lambda is allowed because that lambda
                    // suspends. If a newer query arrives while it waits, the wait is cancelled.
                    conversationId.await()?.let { id ->
                        val query = conversationQuery.drop(1)
                        richTextEditorViewModelDependencies.getUserSuggestionUseCase(query, id)
                            .map { toMentionAutocompletable(it) }
                    } ?: emptyFlow()
                }
                AutocompletableConstraint.None -> emptyFlow()
            }
        }.asLiveData(Dispatchers.io)
    }

    /**
     * Loads the stored draft on the IO dispatcher. The handler logs any failure and drops it,
     * leaving oldMessageDraft null and messageReplyId unchanged.
     */
    init {
        (viewModelScope + Dispatchers.io).launch(CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while retrieving message draft body")
        }) {
            val (messageDraftBody, messageReplyId) = richTextEditorViewModelDependenciesDeprecated.getMessageDraftBody()
            // postValue is used because this runs off the main thread. The markdown is converted
            // back to rich text for the editor.
            oldMessageDraft.postValue(messageDraftBody?.parseAndRenderMarkdownToRichText())
            this@RichTextEditorViewModel.messageReplyId = messageReplyId
        }
    }

    constructor(
        richTextEditorViewModelDependencies: RichTextEditorViewModelDependencies,
        richTextEditorViewModelDependenciesDeprecated: RichTextEditorViewModelDependenciesDeprecated
    ) : this(
        clock = DEFAULT_CLOCK,
        richTextEditorViewModelDependencies = richTextEditorViewModelDependencies,
        richTextEditorViewModelDependenciesDeprecated = richTextEditorViewModelDependenciesDeprecated
    )

    /**
     * Fire-and-forget on IO. A failed save is only logged, and callers do not wait for it.
     */
    private fun saveOldMessageDraft(messageDraftBody: String, originalMessageId: String?) {
        (viewModelScope + Dispatchers.io).launch(CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while saving message draft body")
        }) {
            richTextEditorViewModelDependenciesDeprecated.saveMessageDraftBody(messageDraftBody, originalMessageId)
        }
    }

    fun getImageAttachmentUri(context: Context): Uri =
        richTextEditorViewModelDependenciesDeprecated.getImageAttachmentEncryptedUri(context)

    /**
     * When mobile entitlements are enabled, the pod entitlement's copy-and-paste flag decides.
     * Otherwise Policy.copy is returned.
     */
    fun isCopyPasteAllowed(): Boolean {
        val entitlement = richTextEditorViewModelDependencies.podEntitlementProvider.getPodEntitlement()

        return if (entitlement.hasMobileEntitlementsEnabled) {
            entitlement.hasCopyAndPasteEnabled
        } else {
            Policy.copy
        }
    }

    /**
     * The dependency decides whether and when continuation is run.
     */
    fun onAttachmentsClickWithContinuation(continuation: () -> Unit) {
        richTextEditorViewModelDependenciesDeprecated.onAttachmentsClick(continuation)
    }

    /**
     * Runs on IO without waiting for a result. Errors are logged, and nothing in the draft
     * changes.
     */
    fun onCreateCashtag(cashtag: Cashtag) {
        (viewModelScope + Dispatchers.io).launch(CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while creating cashtag")
        }) {
            richTextEditorViewModelDependencies.createCashtagUseCase(cashtag)
        }
    }

    fun onCreateHashtag(hashtag: Hashtag) {
        (viewModelScope + Dispatchers.io).launch(CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while creating hashtag")
        }) {
            richTextEditorViewModelDependencies.createHashtagUseCase(hashtag)
        }
    }

    /**
     * Add all the passed [uris] to the [MessageAndAllDetail] draft object.
     */
    fun onMultipleAttachmentsSelected(context: Context, uris: List<Uri>) {
        // Launched on viewModelScope's main dispatcher, so addAttachments reads messageDraft.value
        // there and only the metadata queries suspend.
        viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while adding multiple attachments")
        }) {
            addAttachments(context, uris)
        }
    }

    /**
     * Add [uri] to the [MessageAndAllDetail] draft object.
     */
    fun onPictureTaken(context: Context, uri: Uri) {
        viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while adding a picture from the camera")
        }) {
            addAttachments(context, listOf(uri))
        }
    }

    private suspend fun addAttachments(context: Context, uris: List<Uri>) {
        val messageAndAllDetails = messageDraft.value ?: return
        val currentAttachmentUrls = messageAndAllDetails.attachments.map { it.imageUrl }
        val newUniqueUris = uris.filter { uri ->
            currentAttachmentUrls.none { attachment -> uri.toString() == attachment }
        }

        // The event is posted even when some of the Uris are new, and those are still added below.
        if (newUniqueUris.size != uris.size) {
            addAttachmentResult.postEvent(AddAttachmentResult.CONTAINS_DUPLICATE)
        }

        val newAttachments = newUniqueUris.map { uri ->
            uri.toMessageAttachment(context, clock)
        }

        // postValue publishes asynchronously, so messageDraft.value may still hold the old list
        // just after this call returns.
        messageDraft.postValue(
            messageAndAllDetails.copy(
                attachments = messageAndAllDetails.attachments +
                    newAttachments
            )
        )
    }

    fun removeAllAttachments() {
        messageDraft.value?.let { messageAndAllDetails ->
            messageDraft.value = messageAndAllDetails.copy(
                attachments = emptyList()
            )
        }
    }

    /**
     * Does nothing when there is no draft. An attachment with a null imageUrl matches only an
     * empty attachmentUrl, because of orEmpty.
     */
    fun removeAttachment(attachmentUrl: String) {
        messageDraft.value?.let { messageAndAllDetails ->
            val attachmentsToRemove = messageAndAllDetails.attachments.filter {
                // Matching is by equality, so only attachments whose URL equals the given string
                // are removed.
                it.imageUrl.orEmpty() == attachmentUrl
            }

            // `!in` compares MessageAttachment with equals, so any attachment equal to a matched
            // one is removed as well.
            val attachments = messageAndAllDetails.attachments.filter {
                it !in attachmentsToRemove
            }

            messageDraft.value = messageAndAllDetails.copy(
                attachments = attachments
            )
        }
    }

    /**
     * Remove Message Reply data.
     */
    fun removeMessageReply(text: CharSequence?) {
        // Cleared before the update so the saved draft records a null reply id.
        messageReplyId = null
        updateMessageDraft(text)
    }

    /**
     * The stored draft is cleared with an empty body and null reply id. The live draft is reset
     * even when it was null, so nothing is sent in that case.
     */
    fun sendMessageDraft() {
        messageDraft.value?.let { messageAndAllDetails ->
            richTextEditorViewModelDependenciesDeprecated.oldSendMessage(messageAndAllDetails)
            saveOldMessageDraft("", null)
        }

        messageDraft.value = createMessageDraft(clock)
    }

    fun setAutocompleteQuery(constraint: AutocompletableConstraint, query: String) {
        // StateFlow skips a value equal to the current one, so repeating the same constraint and
        // query does not fetch again.
        autocompleteQuery.value = Pair(constraint, query)
    }

    fun updateMessageDraft(text: CharSequence?) {
        // Null text becomes an empty SpannedString. Body, mentions and tags all come from this
        // markdown Spanned, so entity ranges are offsets into the markdown string, not the
        // displayed rich text.
        val spannedMarkdownText = text?.parseAndRenderRichTextToMarkdown() ?: SpannedString("")
        // The save happens even when messageDraft has no value.
        saveOldMessageDraft(spannedMarkdownText.toString(), messageReplyId)

        messageDraft.value?.let { messageAndAllDetails ->
            messageDraft.value = messageAndAllDetails.copy(
                body = spannedMarkdownText.getBody(clock),
                mentions = spannedMarkdownText.getMentions(clock),
                tags = spannedMarkdownText.getTags(clock)
            )
        }
    }

    /**
     * Update Message Reply data.
     */
    fun updateMessageReply(text: CharSequence?, originalMessageId: String) {
        messageReplyId = originalMessageId
        updateMessageDraft(text)
    }

    companion object {

        /**
         * The id is 0 and the timestamp is now. The markdown string is stored as a successful text
         * value.
         */
        private fun Spanned.getBody(clock: Clock) =
            MessageBody(
                0,
                clock.now(),
                Tried.Success(toString())
            )

        private fun Spanned.getMentions(clock: Clock): List<MessageEntityMention> {
            // Each MentionSpan becomes one entity whose range is the span's start and end in this
            // Spanned, carrying the span's user id, remote id and pretty name.
            return this.getSpans(0, this.length, MentionSpan::class.java).map {
                val start = this@getMentions.getSpanStart(it)
                val end = this@getMentions.getSpanEnd(it)
                MessageEntityMention(
                    0,
                    clock.now(),
                    MessageEntityRange(
                        start,
                        end
                    ),
                    UserEmbedded(
                        it.userId,
                        it.userRemoteId,
                        it.userPrettyName
                    )
                )
            }.toList()
        }

        private fun Spanned.getTags(clock: Clock): List<MessageEntityTag> {
            // Each TagSpan becomes one entity with its start and end offsets and the span's own
            // text as the tag value.
            return this.getSpans(0, this.length, TagSpan::class.java).map {
                val start = this@getTags.getSpanStart(it)
                val end = this@getTags.getSpanEnd(it)
                MessageEntityTag(
                    0,
                    clock.now(),
                    MessageEntityRange(
                        start,
                        end
                    ),
                    it.text
                )
            }.toList()
        }

        private fun toCashtagAutocompletable(
            cashtags: List<Cashtag>,
            query: String
        ): Set<Autocompletable> {
            // If the query is absent, the create option comes first, because set addition keeps
            // insertion order. For example, "AB" with no cashtag containing "ab" gives a create
            // option for Cashtag("AB") followed by the matches.
            val cashtagAutocompletable = if (containsTag(cashtags, query)) {
                emptySet()
            } else {
                setOf(CreateCashtagAutocompletable(Cashtag(query)))
            }

            return cashtagAutocompletable + cashtags.map(::CashtagAutocompletable)
        }

        private fun toHashtagAutocompletable(
            hashtags: List<Hashtag>,
            query: String
        ): Set<Autocompletable> {
            // Built the same way as for cashtags: an optional create option first, then one entry
            // per hashtag, with equal entries collapsed by the set.
            val hashtagAutocompletable = if (containsTag(hashtags, query)) {
                emptySet()
            } else {
                setOf(CreateHashtagAutocompletable(Hashtag(query)))
            }

            return hashtagAutocompletable + hashtags.map(::HashtagAutocompletable)
        }

        private fun toMentionAutocompletable(userInflated: List<UserInflated>): Set<MentionAutocompletable> {
            // toSet collapses users whose MentionAutocompletable wrappers are equal.
            return userInflated.map(::MentionAutocompletable).toSet()
        }

        /**
         * Missing name or type becomes "" and missing size becomes 0. The id, remoteId and
         * messageId are zero or empty. imageUrl holds the Uri string, which addAttachments and
         * removeAttachment later compare against.
         */
        private suspend fun Uri.toMessageAttachment(context: Context, clock: Clock): MessageAttachment {
            val time = clock.now()
            val name = this.queryName(context) ?: ""
            val type = this.queryType(context) ?: ""
            val url = this.toString()
            val size = this.querySize(context) ?: 0L

            return MessageAttachment(
                id = 0,
                remoteId = "",
                messageId = 0,
                lastUpdateDateTime = time,
                name = name,
                contentType = type,
                imageUrl = url,
                sizeInBytes = size
            )
        }

        /**
         * Queries shorter than 2 characters count as already present, so no create option is offered for them.
         */
        @VisibleForTesting
        fun containsTag(autocompletables: List<Tag>, query: String): Boolean {
            return if (query.length < 2) {
                true
            } else {
                // Matching is by case-insensitive substring, not exact value. The query "ab"
                // counts as present when "ABC" exists, so no create option is offered even though
                // no "ab" exists.
                autocompletables.any { it.value.contains(query, ignoreCase = true) }
            }
        }

        /**
         * messageDraftBody only fills the body text, and null becomes "". Every list starts empty.
         * clock.now() is called separately for each timestamp, so the values can differ slightly.
         */
        @VisibleForTesting
        fun createMessageDraft(
            clock: Clock,
            messageDraftBody: String? = null
        ) = MessageAndAllDetail(
            Message(
                0,
                "",
                clock.now(),
                0,
                clock.now(),
                UserEmbedded(0, "", ""),
                Tried.Success(Message.Type.SOCIAL),
                false,
                null
            ),
            MessageBody(
                0,
                clock.now(),
                Tried.Success(messageDraftBody ?: "")
            ),
            null,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList()
        )
    }
}
