/*
 * Base for message entity spans, whose fields Room ignores, so each subclass maps its own columns.
 */
package com.torrotra.modules.domain

import androidx.room.Ignore
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

abstract class MessageEntity(
    @Ignore open val messageId: Long,
    @Ignore override val lastUpdateDateTime: OffsetDateTime,
    @Ignore open val range: MessageEntityRange
) : LastUpdate
