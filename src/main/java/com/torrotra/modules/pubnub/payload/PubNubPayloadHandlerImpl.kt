/*
 * Routes incoming PubNub payloads to handlers, one handler per event type, through one shared
 * event stream. handle passes each payload, together with this instance, to HandlePayloadLambda in
 * a new coroutine on scope, and then returns at once. The eventState stream feeds nonNullEvents,
 * which every typed flow takes as its source. init starts one collector per flow, and each
 * collector calls the matching handler. Each collector runs under its own supervisor job, which is
 * a child of scope's Job when scope has one, so cancelling that Job stops them all, while one
 * failing collector leaves the rest running.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.pubnub.PubNubEvent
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Only scope has a default, and it is the first parameter, so callers that rely on that default
 * must pass every handler by name.
 */
class PubNubPayloadHandlerImpl(
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.io),
    private val conversationHandler: PubNubEventConversationHandler,
    private val conversationCreatedHandler: PubNubEventConversationCreatedHandler,
    private val conversationDeactivatedHandler: PubNubEventConversationDeactivatedHandler,
    private val conversationHiddenHandler: PubNubEventConversationHiddenHandler,
    private val conversationUnhiddenHandler: PubNubEventConversationUnhiddenHandler,
    private val conversationLeftHandler: PubNubEventConversationLeftHandler,
    private val meetingHandler: PubNubEventMeetingHandler,
    private val messageHandler: PubNubEventMessageHandler,
    private val messageStateHandler: PubNubEventMessageStateHandler,
    private val messageSuppressionHandler: PubNubEventMessageSuppressionHandler
) : PubNubPayloadHandler {

    /**
     * Every event is buffered for each collector, including one equal to the previous event, so a
     * collector that is still busy handles each one in turn. The latest event is replayed to a
     * collector that starts after it.
     */
    internal val eventState: MutableSharedFlow<PubNubEvent?> = MutableSharedFlow(replay = 1, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Drops nulls so handlers only receive real events.
     */
    private val nonNullEvents: Flow<PubNubEvent> = PubNubPayloadHandlerImplMapNotNullFlow(eventState)

    /**
     * The four screensharing events all go to the meeting handler; the stream events not matched
     * by another flow go to the conversation handler.
     */
    private val meetingEvents = MeetingStreamFlow(nonNullEvents)
    /**
     * Like meetingEvents, each of these flows takes the same nonNullEvents as its source, so each
     * collector started in init holds its own subscription to eventState. Which events each flow
     * passes on is decided inside its own class, not here.
     */
    private val conversationEvents = OtherStreamFlow(nonNullEvents)
    private val conversationCreatedEvents = CreateImEvents(nonNullEvents)
    private val conversationDeactivatedEvents = DeactivateEvents(nonNullEvents)
    private val conversationHiddenEvents = StreamHiddenEvents(nonNullEvents)
    private val conversationUnhiddenEvents = StreamUnhiddenEvents(nonNullEvents)
    private val conversationLeftEvents = LeaveRoomEvents(nonNullEvents)
    private val messageEvents = SocialMessageEvents(nonNullEvents)
    private val messageStateEvents = PubNubPayloadHandlerImplFilterFlow(nonNullEvents)
    private val messageSuppressionEvents = MessageSuppressionFlow(nonNullEvents)

    /**
     * Each event type is collected in its own coroutine. A slow handler for one type does not hold
     * up the others.
     */
    init {
        // Property initializers run before init, so every flow exists when these collectors start.
        // The Job returned by launchIn is not kept, so a collector stops only when its
        // supervisor's parent is cancelled or when its handler throws, and a throw ends that
        // collector alone. If scope has no Job, the supervisor has no parent and nothing in this
        // class cancels the collectors.
        conversationEvents
            .onEach { conversationHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("conversation"))

        conversationCreatedEvents
            .onEach { conversationCreatedHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("conversation created"))

        conversationDeactivatedEvents
            .onEach { conversationDeactivatedHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("conversation deactivated"))

        conversationHiddenEvents
            .onEach { conversationHiddenHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("conversation hidden"))

        conversationUnhiddenEvents
            .onEach { conversationUnhiddenHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("conversation unhidden"))

        conversationLeftEvents
            .onEach { conversationLeftHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("conversation left"))

        meetingEvents
            .onEach { meetingHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("meeting"))

        messageEvents
            .onEach { messageHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("message"))

        messageStateEvents
            .onEach { messageStateHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("message state"))

        // Every flow gets a different name here, so a logged exception shows which handler threw
        // it.
        messageSuppressionEvents
            .onEach { messageSuppressionHandler.handle(it) }
            .launchIn(scope.withExceptionHandler("message suppression"))
    }

    /**
     * The payload is processed on scope after this returns, so no handler has run when the caller
     * gets the result, and the result is false for every payload.
     */
    override fun handle(payload: Map<String, Any?>): Boolean {
        // The qualified this@PubNubPayloadHandlerImpl is needed because a plain this inside launch
        // is the coroutine's scope. It gives HandlePayloadLambda this instance, including the
        // internal eventState.
        scope.launch { HandlePayloadLambda(payload, this@PubNubPayloadHandlerImpl).invoke() }

        return false
    }

    companion object {
        /**
         * True only for the four screensharing values: STOP_SCREENSHARING gives true, while any
         * other value gives false, and so does null, since null equals none of them.
         */
        internal fun isMeetingEvent(event: PubNubEvent.Event?): Boolean =
            event == PubNubEvent.Event.INITIATE_SCREENSHARING ||
                event == PubNubEvent.Event.STOP_SCREENSHARING ||
                event == PubNubEvent.Event.JOIN_SCREENSHARING ||
                event == PubNubEvent.Event.LEAVE_SCREENSHARING

        /**
         * Adds a handler that logs the exception under the flow's name.
         */
        private fun CoroutineScope.withExceptionHandler(name: String): CoroutineScope {
            // Keeps a failing handler from cancelling the other event flows
            return this + SupervisorJob(coroutineContext[Job]) + WithExceptionHandlerElement(name)
        }
    }
}
