/*
 * Table names for the mention, tag and URL entity span tables.
 */
package com.torrotra.modules.domain

const val MESSAGE_ENTITY_MENTION_TABLE_NAME = "message_entity_mention"
const val MESSAGE_ENTITY_TAG_TABLE_NAME = "message_entity_tag"
const val MESSAGE_ENTITY_URL_TABLE_NAME = "message_entity_url"
