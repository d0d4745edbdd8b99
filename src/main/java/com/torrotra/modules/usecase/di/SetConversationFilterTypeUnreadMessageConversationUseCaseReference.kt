/*
 * Bound property reference that exposes setConversationFilterTypeUnreadMessageConversationUseCase
 * from the UseCaseDependencies instance passed as receiver.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class SetConversationFilterTypeUnreadMessageConversationUseCaseReference(receiver: Any?) :
    PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "setConversationFilterTypeUnreadMessageConversationUseCase", "getSetConversationFilterTypeUnreadMessageConversationUseCase()Lcom/torrotra/modules/usecase/SetConversationFilterTypeUnreadMessageConversationUseCase;", 0) {
    /**
     * Nothing is cached: each get() casts the receiver and returns whatever the property holds at
     * that moment.
     */
    override fun get() = (receiver as UseCaseDependencies).setConversationFilterTypeUnreadMessageConversationUseCase
}
