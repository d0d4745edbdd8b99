/*
 * Drives the PubNub payload handler with hand-built maps against a signed-in app talking to
 * PodServer, then polls the local data sources until each payload's effect shows in storage. Setup
 * signs in, injects the crypto library and takes the IM and room ids from the remote conversation
 * list. It then waits for ten subscribers on the handler's event state, so nothing is emitted
 * before every collector listens. Each test sends payloads in order and waits for one state before
 * sending the next, because handling runs asynchronously and later steps depend on earlier
 * results. PodServer is stopped once, after the whole class.
 */
package com.torrotra.modules.pubnub

import com.torrotra.modules.AppWiring
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.pubnub.di.PubNubHandlerDependenciesImpl
import host.HostRunner
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer

/** PubNub payloads, as the app's PubNub service hands them on, change the stored conversations and messages. */
@RunWith(HostRunner::class)
class PubNubPayloadTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: AppWiring.Modules
    private lateinit var im: String
    private lateinit var room: String
    /**
     * Lazy, so the handler is built only after signIn has assigned app; building it with the test
     * instance would read the lateinit app before it is set and throw.
     */
    private val handler by lazy { PubNubHandlerDependenciesImpl(app.useCases).pubNubPayloadHandler }

    @Before
    fun signIn() = runBlocking {
        app = AppWiring.Modules(context)
        AppWiring.signIn(app)
        Bombe.inject(CryptolibBombe)
        val conversations = app.remoteDataSources.conversationRemoteDataSource.getAllConversations()
        // single throws unless the pod lists exactly one conversation of each type, so setup fails
        // at once if the pod's data changes.
        im = conversations.single { it.type == "im" }.id
        room = conversations.single { it.type == "room" }.id
        // its ten event flows listen before payloads come, as once the app's PubNub service has started
        until("handler listening") { handler.eventState.subscriptionCount.value == 10 }
    }

    /**
     * Nests the pairs under a top-level data key and returns handle's result, which the
     * hidden-stream step asserts is false.
     */
    private fun send(vararg data: Pair<String, Any>) = handler.handle(mapOf("data" to mapOf(*data)))

    /**
     * Polls check every 20 ms for up to 20 s, then fails the test with what as its message; an
     * exception thrown inside check ends the test instead of being retried.
     */
    private fun until(what: String, check: suspend () -> Boolean) = runBlocking {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) if (System.currentTimeMillis() > deadline) fail(what) else delay(20)
    }

    private suspend fun stored(id: String) = app.localDataSources.conversationLocalDataSource.getConversationByRemoteId(id)
    /**
     * Null while the conversation is not stored, so waiting for true or false also waits for the
     * conversation to exist.
     */
    private suspend fun hidden(id: String) = stored(id)?.inflatedFields?.isHidden
    /**
     * The !! throws when the conversation is not stored, which inside until ends the test rather
     * than retrying.
     */
    private suspend fun unread(id: String) = app.localDataSources.unreadMessageLocalDataSource.get(stored(id)!!.id)
    private suspend fun message(id: String) = app.localDataSources.messageLocalDataSource.getMessageByRemoteId(id)
    /**
     * When the message is not stored yet, -1 is looked up instead of its local id, so the poll
     * gets null and keeps waiting.
     */
    private suspend fun state(id: String) =
        app.database.symphonyDatabase.messageStateDao().getMessageState(message(id)?.id ?: -1)?.state?.optionalValue

    @Test
    fun conversationEventsChangeTheStoredConversations() {
        send("event" to "CREATE_IM", "threadId" to im)
        until("conversations fetched") { stored(im) != null && stored(room) != null }
        // not claimed, so the app's other payload handlers see it too
        assertFalse(send("event" to "STREAM_HIDDEN", "threadId" to room))
        until("room hidden") { hidden(room) == true }
        send("event" to "STREAM_UNHIDDEN", "threadId" to room)
        until("room shown") { hidden(room) == false }
        send("event" to "STREAM_HIDDEN", "threadId" to room)
        until("room hidden again") { hidden(room) == true }
        send("type" to "stream", "event" to "INITIATE_SCREENSHARING", "threadId" to room)
        until("room shown for the meeting") { hidden(room) == false }
        send("event" to "LEAVE_ROOM", "threadId" to room)
        // LEAVE_ROOM deletes the stored conversation rather than hiding it, so the check is for
        // null and not for the hidden flag.
        until("room left") { stored(room) == null }
        send("event" to "DEACTIVATE_IM", "threadId" to im)
        until("IM gone") { stored(im) == null }
        // any other stream event refreshes the top conversations
        send("type" to "stream", "event" to "JOIN_ROOM", "threadId" to room)
        // The room was deleted locally just before, so its reappearance shows that the refresh
        // ran.
        until("top conversations fetched") { stored(room) != null }
    }

    @Test
    fun messageEventsChangeTheStoredMessages() {
        runBlocking {
            // Conversations are stored first so that the message and unread lookups find the IM;
            // the IM is then hidden so the first payload can show that a new message unhides it.
            app.useCases.refreshAllConversationUseCase()
            app.localDataSources.conversationLocalDataSource.hideConversation(im)
        }
        // Posts a real message as bob on PodServer and returns its remote id, giving the handler
        // something to fetch.
        val id = PodServer.sendAs("bob", im, "Ping")

        send("type" to "socialmessage", "threadId" to im, "messageId" to id)
        until("message fetched, IM shown") { message(id) != null && hidden(im) == false }
        send("type" to "socialmessage", "event" to "MENTION", "threadId" to im, "messageId" to id)
        until("IM mentioned") { unread(im)?.hasMention == true }
        send("type" to "socialmessage", "event" to "STREAM_READ", "threadId" to im, "messageId" to id)
        // Reading the stream removes the unread row entirely, so null rather than a zero count
        // marks the IM as read.
        until("IM read") { unread(im) == null }
        // Status payloads carry only the message id and the status, with no threadId.
        send("type" to "OBJECT_STATUS", "messageId" to id, "status" to "APPROVED")
        until("delivered") { state(id) == MessageState.State.DELIVERED }
        send("type" to "OBJECT_STATUS", "messageId" to id, "status" to "REJECTED")
        // A later status replaces an earlier one: APPROVED gave DELIVERED, then REJECTED gives
        // REJECTED.
        until("rejected") { state(id) == MessageState.State.REJECTED }
        send("event" to "MESSAGE_SUPPRESSION", "threadId" to im, "messageId" to id)
        until("suppressed") { message(id)?.inflatedFields?.isSuppressed == true }
    }

    @Test
    fun aRepeatedEventIsHandledAgain() {
        runBlocking { app.useCases.refreshAllConversationUseCase() }
        send("event" to "STREAM_HIDDEN", "threadId" to room)
        until("room hidden") { hidden(room) == true }
        // Unhidden directly in local storage, not by a payload, so the identical STREAM_HIDDEN
        // that follows is the only thing that can hide the room again; a handler that dropped
        // repeated events would time out on the next wait.
        runBlocking { app.localDataSources.conversationLocalDataSource.unhideConversation(room) }

        send("event" to "STREAM_HIDDEN", "threadId" to room)
        until("room hidden again") { hidden(room) == true }
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
