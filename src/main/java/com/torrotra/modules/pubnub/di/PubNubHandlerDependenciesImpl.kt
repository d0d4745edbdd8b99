/*
 * Assembles a PubNubPayloadHandlerImpl from one event handler per kind of event, each given only
 * the use cases it calls, all read from the supplied UseCaseDependencies. The graph is built
 * lazily and cached, and pubNubPayloadHandler just returns that cached instance.
 */
package com.torrotra.modules.pubnub.di

import com.torrotra.modules.pubnub.event.PubNubEventConversationCreatedHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationDeactivatedHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationHiddenHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationLeftHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationUnhiddenHandler
import com.torrotra.modules.pubnub.event.PubNubEventMeetingHandler
import com.torrotra.modules.pubnub.event.PubNubEventMessageHandler
import com.torrotra.modules.pubnub.event.PubNubEventMessageStateHandler
import com.torrotra.modules.pubnub.event.PubNubEventMessageSuppressionHandler
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandlerImpl
import com.torrotra.modules.usecase.di.UseCaseDependencies

class PubNubHandlerDependenciesImpl(
    private val useCaseDependencies: UseCaseDependencies
) : PubNubHandlerDependencies {

    /**
     * Kotlin's lazy defers building every handler, and reading every use case from
     * useCaseDependencies, to the first access of pubNubPayloadHandler. Later reads return the
     * same instance, and the default lazy mode synchronizes that first build across threads.
     */
    private val payloadHandler by lazy {
        // Arguments are matched by parameter name, so their order here does not matter.
        // unhideConversationUseCase is read for four handlers: conversation unhidden, meeting,
        // message and message suppression. conversationHandler gets the top-conversation refresh,
        // while conversationCreatedHandler gets the refresh of all conversations.
        PubNubPayloadHandlerImpl(
            conversationHandler = PubNubEventConversationHandler(
                refreshTopConversationUseCase = useCaseDependencies.refreshTopConversationUseCase,
            ),
            conversationCreatedHandler = PubNubEventConversationCreatedHandler(
                refreshAllConversationUseCase = useCaseDependencies.refreshAllConversationUseCase,
            ),
            conversationDeactivatedHandler = PubNubEventConversationDeactivatedHandler(
                deactivateConversationUseCase = useCaseDependencies.deactivateConversationUseCase,
            ),
            conversationHiddenHandler = PubNubEventConversationHiddenHandler(
                hideConversationUseCase = useCaseDependencies.hideConversationUseCase,
            ),
            conversationUnhiddenHandler = PubNubEventConversationUnhiddenHandler(
                unhideConversationUseCase = useCaseDependencies.unhideConversationUseCase,
            ),
            conversationLeftHandler = PubNubEventConversationLeftHandler(
                leaveConversationUseCase = useCaseDependencies.leaveConversationUseCase,
            ),
            meetingHandler = PubNubEventMeetingHandler(
                refreshMeetingUseCase = useCaseDependencies.refreshMeetingUseCase,
                unhideConversationUseCase = useCaseDependencies.unhideConversationUseCase,
            ),
            messageHandler = PubNubEventMessageHandler(
                markConversationAsMentionedUseCase = useCaseDependencies.markConversationAsMentionedUseCase,
                markConversationAsReadUseCase = useCaseDependencies.markConversationAsReadUseCase,
                refreshLastMessagesUseCase = useCaseDependencies.refreshLastMessagesUseCase,
                unhideConversationUseCase = useCaseDependencies.unhideConversationUseCase,
            ),
            messageStateHandler = PubNubEventMessageStateHandler(
                markMessageAsDeliveredUseCase = useCaseDependencies.markMessageAsDeliveredUseCase,
                markMessageAsRejectedUseCase = useCaseDependencies.markMessageAsRejectedUseCase,
            ),
            messageSuppressionHandler = PubNubEventMessageSuppressionHandler(
                markMessageAsSuppressedUseCase = useCaseDependencies.markMessageAsSuppressedUseCase,
                refreshConversationUnreadMessageCountUseCase = useCaseDependencies.refreshConversationUnreadMessageCountUseCase,
                unhideConversationUseCase = useCaseDependencies.unhideConversationUseCase,
            ),
        )
    }

    /**
     * The override narrows the interface type to PubNubPayloadHandlerImpl, which Kotlin allows for
     * a val, so callers holding this class get the concrete handler without casting.
     */
    override val pubNubPayloadHandler: PubNubPayloadHandlerImpl
        get() = payloadHandler
}
