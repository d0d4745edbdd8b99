/*
 * Builds the subtitle shown under a conversation in a list. A joined or ongoing meeting is checked
 * first, then a suppressed last message, and then a chain that tries the parsed last-message body,
 * a forwarded quote's body and the attachments, in that order. Whichever pair is found gets a
 * sender prefix. Decryption failures travel as the error side of `Tried`, and that error is
 * already a finished `Subtitle`. This lets `flatten` reduce both the success and the error side to
 * one `Subtitle`.
 */
package com.torrotra.modules.ui.conversations

import android.text.Spanned
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.flatMapNullTo
import com.torrotra.modules.domain.core.Tried.Companion.flatten
import com.torrotra.modules.domain.core.Tried.Companion.map
import com.torrotra.modules.domain.core.Tried.Companion.mapError
import com.torrotra.modules.domain.core.Tried.Companion.mapNullTo
import com.torrotra.modules.message.parsing.ParsedEntity
import com.torrotra.modules.message.rendering.conversations.ConversationsListMessageRenderer.render
import com.torrotra.modules.network.domain.converter.parse

/**
 * Branch order sets priority. A meeting outranks suppression, and both outrank any message
 * preview.
 */
fun ConversationAndAllDetail.toSubtitle(
    currentUserId: String?
): Subtitle? = when {
    // A joined meeting shows only the meeting icon, with an empty body.
    meetingAndAllDetail?.meeting?.isJoined == true ->
        Subtitle(
            icon = SubtitleIcon.Meeting,
            body = DeferredString.Empty
        )

    // A null `isJoined`, or no meeting at all, matches neither meeting branch and falls through to
    // the message checks.
    meetingAndAllDetail?.meeting?.isJoined == false ->
        meetingAndAllDetail?.let {
            // Exactly one joined participant names the initiator. Zero or two or more use the
            // plural count, so 3 participants format `conversation_meeting_ongoing` with 3.
            when (it.meeting.numberJoinedParticipants) {
                1 -> Subtitle(
                    icon = SubtitleIcon.Meeting,
                    body = DeferredString.ResourceFormat(
                        R.string.conversation_meeting_started,
                        it.initiator.properties.prettyName
                    )
                )

                else -> Subtitle(
                    icon = SubtitleIcon.Meeting,
                    body = DeferredString.ResourceFormatQuantity(
                        R.plurals.conversation_meeting_ongoing,
                        it.meeting.numberJoinedParticipants
                    )
                )
            }
        }

    // This is only reached when no meeting branch matched. A suppressed message shows the
    // suppressed error, not its content.
    lastMessageAndQuote?.messageAndAllDetail?.message?.inflatedFields?.isSuppressed == true ->
        Subtitle(
            icon = SubtitleIcon.Suppressed,
            body = DeferredString.Resource(R.string.error_message_suppressed)
        )

    else ->
        toDeferredStringAndIcon()
            ?.flatMapNullTo { toForwardDeferredStringAndIcon() }
            ?.mapNullTo { toAttachmentDeferredStringAndIcon() }
            ?.map { pair ->
                pair?.let { (body, icon) ->
                    withSenderPrefix(currentUserId = currentUserId, body = body, icon = icon)
                }
            }
            ?.mapNullTo { withSenderPrefix(currentUserId = currentUserId) }
            ?.flatten()
}

/**
 * Gives null when there is no last message or it has no body to decrypt. A decryption failure
 * comes back as the error side, carrying the Failed subtitle.
 */
fun ConversationAndAllDetail.toDeferredStringAndIcon():
    Tried<Pair<DeferredString, SubtitleIcon?>?, Subtitle>? =
        lastMessageAndQuote?.messageAndAllDetail?.let { detail ->
            detail.parseMessage()?.map {
                // This can give a null pair when the rendered text is blank. A null pair lets the
                // chain go on to the forward and attachment steps.
                detail.toBodyDeferredStringAndIcon(entity = it)
            }
        }

/**
 * Destructures `lastMessageAndQuote` into the original message and the forwarded one. A body is
 * produced only when the original's quote type is FORWARD. With no quote pair, or nothing to
 * parse, it yields `Success(null)` so the chain keeps going.
 */
fun ConversationAndAllDetail.toForwardDeferredStringAndIcon():
    Tried<Pair<DeferredString, SubtitleIcon?>?, Subtitle> =
        lastMessageAndQuote?.let { (originalDetail, forwardedDetail) ->
            forwardedDetail?.parseMessage()
                ?.map { forwardedMessage ->
                    originalDetail.takeIf(MessageAndAllDetail::isForwardQuote)
                        ?.let { _ ->
                            forwardedDetail.toBodyDeferredStringAndIcon(
                                entity = forwardedMessage,
                                icon = SubtitleIcon.Forward
                            )
                        }
                }
        }
            ?: Tried.Success(null)

/**
 * The image-only case is tried first. If it yields null, the generic branch runs, and it matches
 * any non-empty attachment list.
 */
fun ConversationAndAllDetail.toAttachmentDeferredStringAndIcon():
    Pair<DeferredString, SubtitleIcon?>? =
        lastMessageAndQuote?.messageAndAllDetail
            ?.takeIf(MessageAndAllDetail::hasOnlyImageAttachments)
            ?.let {
                // One image shows its file name. Any other count, such as 3, formats the image
                // plural with 3.
                when (it.attachments.size) {
                    1 -> {
                        // A single attachment with a null name gives null here. The generic branch
                        // then also gives null for that same attachment.
                        it.attachments.firstOrNull()?.name
                            ?.let { Pair(DeferredString.Body(it), SubtitleIcon.AttachmentImage) }
                    }
                    else -> Pair(
                        DeferredString.ResourceFormatQuantity(
                            R.plurals.conversation_subtitle_body_multiple_image_attachment,
                            it.attachments.size
                        ),
                        SubtitleIcon.AttachmentImage
                    )
                }
            }
                ?: lastMessageAndQuote?.messageAndAllDetail
                    ?.takeIf { !it.attachments.isNullOrEmpty() }
                    ?.let {
                        // This mirrors the image branch but uses the generic icon and plural. For
                        // example, 2 mixed files format
                        // `conversation_subtitle_body_multiple_generic_attachment` with 2.
                        when (it.attachments.size) {
                            1 -> {
                                it.attachments.firstOrNull()?.name
                                    ?.let { Pair(DeferredString.Body(it), SubtitleIcon.AttachmentGeneric) }
                            }
                            else -> {
                                Pair(
                                    DeferredString.ResourceFormatQuantity(
                                        R.plurals.conversation_subtitle_body_multiple_generic_attachment,
                                        it.attachments.size
                                    ),
                                    SubtitleIcon.AttachmentGeneric
                                )
                            }
                        }
                    }

/**
 * Returns null when there is no decrypted body. Any error is replaced by the same
 * decryption-failed subtitle, whatever its cause.
 */
internal fun MessageAndAllDetail.parseMessage():
    Tried<ParsedEntity, Subtitle>? = body?.decryptedBody?.map { decryptedBody ->
        parse(decryptedBody, customEntities, mentions, tags, urls)
    }?.mapError {
        Subtitle(
            icon = SubtitleIcon.Failed,
            body = DeferredString.Resource(R.string.error_message_decryption)
        )
    }

/**
 * Compares the inflated quote type with FORWARD. A missing quote gives false.
 */
private fun MessageAndAllDetail.isForwardQuote(): Boolean =
    message.inflatedFields?.quote?.type == Message.Quote.Type.FORWARD

/**
 * An empty list is rejected first, because `all` would be true on it. A content type such as
 * "image/png" matches the prefix.
 */
private fun MessageAndAllDetail.hasOnlyImageAttachments(): Boolean =
    attachments.isNotEmpty() && attachments.all { it.contentType.startsWith("image/") }

/**
 * Renders the parsed entity. A blank result, such as a message made only of whitespace, yields
 * null instead of an empty preview.
 */
private fun MessageAndAllDetail.toBodyDeferredStringAndIcon(
    entity: ParsedEntity,
    icon: SubtitleIcon? = null
): Pair<DeferredString, SubtitleIcon?>? =
    entity.render()
        .takeUnless(Spanned::isBlank)
        ?.let {
            Pair(
                DeferredString.Body(it),
                icon ?: when {
                    message.inflatedFields?.quote?.type ==
                        Message.Quote.Type.REPLY -> SubtitleIcon.Reply

                    isForwardQuote() -> SubtitleIcon.Forward

                    entity.containsBulletList() -> SubtitleIcon.BulletList

                    entity.containsLink() -> SubtitleIcon.Link

                    hasOnlyImageAttachments() -> SubtitleIcon.AttachmentImage

                    attachments.isNotEmpty() -> SubtitleIcon.AttachmentGeneric

                    else -> null
                }
            )
        }

/*
 * If the current user sent the last message, put the message preview
 * prefix in front of the string.
 * If not, put the sender's name in front of it, unless the conversation
 * is an IM with two members.
 */

internal fun ConversationAndAllDetail.withSenderPrefix(
    currentUserId: String?,
    body: DeferredString = DeferredString.Empty,
    icon: SubtitleIcon? = null
): Subtitle {
    // Starts from the given body, which is empty when no preview text was found, so the prefix can
    // stand alone.
    var finalBody = body
    // The own-user branch is checked before the IM test. Your own messages therefore get the
    // preview prefix even in a two-member IM.
    if (wasSentBy(currentUserId)) {
        finalBody = DeferredString.Username(
            username = DeferredString.Resource(R.string.message_preview_prefix),
            suffix = DeferredString.Resource(R.string.generic_token_colon),
            body = finalBody
        )
    } else if (conversation.inflatedFields?.type?.optionalValue == Conversation.Type.IM &&
        conversation.inflatedFields?.memberCount == 2
    ) {
        // Don't add the prefix
    } else {
        // When the sender has no pretty name, the body is left without a prefix.
        finalBody = lastMessageAndQuote?.messageAndAllDetail?.sender?.properties?.prettyName?.let {
            DeferredString.Username(
                username = DeferredString.Body(it),
                suffix = DeferredString.Resource(R.string.generic_token_colon),
                body = finalBody
            )
        } ?: finalBody
    }
    // The icon passes through unchanged. Only the body is wrapped.
    return Subtitle(
        icon = icon,
        body = finalBody
    )
}
