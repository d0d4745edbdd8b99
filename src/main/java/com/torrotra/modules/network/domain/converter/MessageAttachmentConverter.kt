package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Attachment
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * The result keeps input order and may be shorter than the input, and an empty input gives an
 * empty list. Every kept record gets its own clock.now() timestamp, while imageUrl, width and
 * height are copied through and may stay null.
 */
fun Iterable<Attachment>.toDomainAttachments(
    clock: Clock,
    messageId: Long,
    messageRemoteId: String,
): List<MessageAttachment> =
    mapNotNull {
        // The nested lets check id, name, contentType and sizeInBytes in that order, so an
        // attachment missing both its name and its size logs only the name error.
        it
            .id
            ?.let { attachmentId ->
                it.name?.let { name ->
                    it.contentType?.let { contentType ->
                        it.sizeInBytes?.let { size ->
                            MessageAttachment(
                                messageId = messageId,
                                remoteId = attachmentId,
                                lastUpdateDateTime = clock.now(),
                                name = name,
                                contentType = contentType,
                                imageUrl = it.image?.large,
                                width = it.width,
                                height = it.height,
                                sizeInBytes = size.toLong(),
                            )
                        } ?: run {
                            Log.e(
                                IllegalArgumentException(
                                    "Message with ID: '$messageRemoteId' has an attachment " +
                                        "with a null sizeInBytes field.",
                                ),
                            )
                            // The labelled return yields null from the mapNotNull lambda, so this
                            // attachment is left out. The outermost branch can use a plain null
                            // because it is the lambda's last expression.
                            return@mapNotNull null
                        }
                    } ?: run {
                        Log.e(
                            IllegalArgumentException(
                                "Message with ID: '$messageRemoteId' has an attachment " +
                                    "with a null contentType field.",
                            ),
                        )
                        return@mapNotNull null
                    }
                } ?: run {
                    Log.e(
                        IllegalArgumentException(
                            "Message with ID: '$messageRemoteId' has an attachment " +
                                "with a null name field.",
                        ),
                    )
                    return@mapNotNull null
                }
            } ?: run {
            Log.e(
                IllegalArgumentException(
                    "Message with ID: '$messageRemoteId' has an attachment " +
                        "with a null ID field.",
                ),
            )
            null
        }
    }

fun Message.toDomainAttachments(
    clock: Clock,
    messageId: Long,
    messageRemoteId: String,
): List<MessageAttachment> =
    attachments.toDomainAttachments(
        clock = clock,
        messageId = messageId,
        messageRemoteId = messageRemoteId,
    )
