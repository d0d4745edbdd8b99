/*
 * Table name shared by the MessageCustomEntity entity and its queries.
 */
package com.torrotra.modules.domain

const val MESSAGE_CUSTOM_ENTITY_TABLE_NAME = "message_custom_entity"
