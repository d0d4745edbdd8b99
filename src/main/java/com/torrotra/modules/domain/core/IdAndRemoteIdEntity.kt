/*
 * Combines the local id and remote id contracts for entities that carry both.
 */
package com.torrotra.modules.domain.core

interface IdAndRemoteIdEntity : IdEntity, RemoteIdEntity
