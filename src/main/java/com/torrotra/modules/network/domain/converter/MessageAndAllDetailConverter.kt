/*
 * Exposes message body parsing as a top-level function that forwards the body with its custom
 * entities, mentions, tags and URLs unchanged to Parser.parse and returns its ParsedEntity.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.message.parsing.ParsedEntity
import com.torrotra.modules.message.parsing.Parser

fun parse(
    body: String,
    customEntities: List<MessageCustomEntity>,
    mentions: List<MessageEntityMention>,
    tags: List<MessageEntityTag>,
    urls: List<MessageEntityUrl>
): ParsedEntity {
    return Parser.parse(body, customEntities, mentions, tags, urls)
}
