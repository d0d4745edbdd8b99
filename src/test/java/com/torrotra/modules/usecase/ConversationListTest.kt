/*
 * Refreshes conversations and messages from PodServer through the use cases, then reads them back
 * the way the Chats list does, as the first page of the paging source that
 * getConversationByDateUseCase builds. Titles and decrypted last messages are read from each
 * ConversationAndAllDetail, so the tests check what the list would show rather than raw rows.
 * Before each test, setup signs in and injects the crypto library that the decrypted bodies depend
 * on. PodServer is stopped once, after the class.
 */
package com.torrotra.modules.usecase

import androidx.paging.PositionalDataSource
import com.torrotra.modules.AppWiring
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.cryptolib.CryptolibBombe
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import standin.pod.PodServer

/** The Chats tab: conversations and their last messages refreshed from the pod, decrypted and listed from the database. */
@RunWith(HostRunner::class)
class ConversationListTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: AppWiring.Modules

    @Before
    fun signIn() {
        app = AppWiring.Modules(context)
        AppWiring.signIn(app)
        Bombe.inject(CryptolibBombe)
    }

    /** The first page the list's paging source gives. */
    private suspend fun chats(): List<ConversationAndAllDetail> = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        val source = app.useCases.getConversationByDateUseCase().create() as PositionalDataSource<ConversationAndAllDetail>
        // Either onResult overload stores the page, and it is read right after loadInitial, so the
        // callback must already have run; if it has not, an empty list is returned.
        var page = emptyList<ConversationAndAllDetail>()
        source.loadInitial(PositionalDataSource.LoadInitialParams(0, 50, 50, false),
            object : PositionalDataSource.LoadInitialCallback<ConversationAndAllDetail>() {
                override fun onResult(data: List<ConversationAndAllDetail>, position: Int, totalCount: Int) { page = data }
                override fun onResult(data: List<ConversationAndAllDetail>, position: Int) { page = data }
            })
        page
    }

    private fun ConversationAndAllDetail.title() = conversation.inflatedFields!!.title
    /**
     * Null when the conversation has no last message or its body has no decrypted text.
     */
    private fun ConversationAndAllDetail.lastMessage() = lastMessageAndQuote?.messageAndAllDetail?.body?.decryptedBody?.optionalValue

    @Test
    fun chatsListThePodsConversationsWithTheirLastMessage() = runBlocking {
        app.useCases.refreshAllConversationUseCase()
        // The IM is titled after the other member, so Bob Baker picks it out; its remote id is
        // where bob's message is sent.
        val imId = chats().single { it.title() == "Bob Baker" }.conversation.remoteId
        PodServer.sendAs("bob", imId, "Lunch at noon?")

        // A second refresh is needed because the message was posted after the first one.
        app.useCases.refreshAllConversationUseCase()

        val chats = chats()
        assertEquals(setOf("Lighthouse", "Bob Baker"), chats.map { it.title() }.toSet())
        assertEquals("Lunch at noon?", chats.single { it.title() == "Bob Baker" }.lastMessage())

        // the unread badge counts bob's message
        app.useCases.refreshConversationUnreadMessageCountUseCase()
        val im = chats.single { it.title() == "Bob Baker" }.conversation.id
        assertEquals(1, app.localDataSources.unreadMessageLocalDataSource.get(im)?.count)
    }

    @Test
    fun newMessageOfOneConversationIsFetched() = runBlocking {
        app.useCases.refreshAllConversationUseCase()
        val room = chats().single { it.title() == "Lighthouse" }.conversation.remoteId
        PodServer.sendAs("carol", room, "Minutes are **up**")

        // Refreshes only this room's last messages, by its remote id, with null as the second
        // argument.
        app.useCases.refreshLastMessagesUseCase(room, null)

        // The asterisks come back unchanged in the decrypted body.
        assertEquals("Minutes are **up**", chats().single { it.title() == "Lighthouse" }.lastMessage())
    }

    @Test
    fun mutingAChatReachesThePod() = runBlocking {
        app.useCases.refreshAllConversationUseCase()
        val room = chats().single { it.title() == "Lighthouse" }.conversation

        // Muting takes the local id, while the conversation refreshes work with remote ids.
        app.useCases.muteConversationUseCase(room.id)

        assertTrue(chats().single { it.title() == "Lighthouse" }.conversation.inflatedFields!!.isMuted)
        // the pod keeps it, so the next refresh does not undo it
        app.useCases.refreshAllConversationUseCase()
        assertTrue(chats().single { it.title() == "Lighthouse" }.conversation.inflatedFields!!.isMuted)
    }

    @Test
    fun chosenFilterIsKept() = runBlocking {
        // on the io dispatcher, as the Chats view model sets it
        withContext(Dispatchers.IO) { app.useCases.setConversationFilterTypeUnreadMessageConversationUseCase() }

        // Read from newly built modules, waiting at most 5 s for the flow's first value, so the
        // filter must have been stored rather than only held by the first instance.
        val filter = withTimeout(5000) { AppWiring.Modules(context).useCases.getConversationFilterTypeUseCase().first() }
        assertEquals(ConversationFilter.Type.UNREAD_MESSAGE, filter)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopPod() = PodServer.stop()
    }
}
