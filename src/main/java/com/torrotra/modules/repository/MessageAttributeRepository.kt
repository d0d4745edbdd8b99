/*
 * Declares no members; the internal interface extending it adds the message attribute operations.
 */
package com.torrotra.modules.repository

interface MessageAttributeRepository
