/*
 * Bound, no-argument property reference to
 * setConversationFilterTypeUnreadMentionConversationUseCase of a UseCaseDependencies receiver,
 * carrying the property name and its JVM getter signature for reflection.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class SetConversationFilterTypeUnreadMentionConversationUseCaseReference(receiver: Any?) :
    PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "setConversationFilterTypeUnreadMentionConversationUseCase", "getSetConversationFilterTypeUnreadMentionConversationUseCase()Lcom/torrotra/modules/usecase/SetConversationFilterTypeUnreadMentionConversationUseCase;", 0) {
    /**
     * Reads the property fresh on every get(); a receiver of any other type fails the cast.
     */
    override fun get() = (receiver as UseCaseDependencies).setConversationFilterTypeUnreadMentionConversationUseCase
}
