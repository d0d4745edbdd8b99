/*
 * Exposes the paged conversation list, the current filter type and the placeholder type as
 * LiveData, and forwards user actions to use cases held by a single dependencies object. Each
 * action launches its own coroutine in viewModelScope on the io dispatcher, with a handler that
 * logs any failure. Because viewModelScope is a supervisor scope, one failed action does not
 * cancel the others, and all pending work is cancelled when the view model is cleared. Only
 * refresh reports progress, through networkState.
 */
package com.torrotra.modules.ui.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.paging.NetworkState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class ConversationViewModel(
    private val conversationViewModelDependencies: ConversationViewModelDependencies
) : ViewModel() {
    companion object {
        /**
         * 10 seconds, which is 10,000 ms, used as the wait before refreshAllConversation runs its
         * use case.
         */
        private val refreshIntervalMillis = TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * Built once, when the view model is constructed; the paging source combines the by-date use
     * case with the pod and user providers.
     */
    val conversations: LiveData<PagedList<ConversationItem>> =
        ConversationItemPagingImpl(
            conversationViewModelDependencies.getConversationByDateUseCase,
            conversationViewModelDependencies.podInformationProvider,
            conversationViewModelDependencies.userInformationProvider
        ).conversationItemsByDate()
    /**
     * The use case's flow is collected on the io dispatcher only while the LiveData has active
     * observers.
     */
    val conversationFilterType: LiveData<ConversationFilter.Type> =
        conversationViewModelDependencies.getConversationFilterTypeUseCase().asLiveData(Dispatchers.io)
    val conversationPlaceholder: LiveData<ConversationFilter.Type?> =
        conversationViewModelDependencies.getConversationPlaceholderUseCase().asLiveData(Dispatchers.io)
    /**
     * Read from the provider on every access rather than cached, so it can change and can be null.
     */
    val currentUserId: String?
        get() = conversationViewModelDependencies.userInformationProvider.currentUserId
    /**
     * Written with postValue from io-thread coroutines, because setValue may only be called on the
     * main thread.
     */
    val networkState: MutableLiveData<NetworkState> = MutableLiveData()
    /**
     * Like currentUserId, delegated to its provider on every read.
     */
    val podName: String
        get() = conversationViewModelDependencies.podInformationProvider.podName

    /**
     * The remote id is used only in the log message; the use case receives the local id.
     */
    fun hideConversation(conversationId: Long, conversationRemoteId: String) {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while hiding conversation '$conversationRemoteId'")
        }) {
            conversationViewModelDependencies.hideConversationUseCase(conversationId)
        }
    }

    /**
     * Unlike hide and mute, this passes the item's remote id to the use case.
     */
    fun markConversationAsRead(conversationItem: ConversationItem) {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while marking conversation '${conversationItem.remoteId}' as read")
        }) {
            conversationViewModelDependencies.markConversationAsReadUseCase(conversationItem.remoteId)
        }
    }

    fun muteConversation(conversationId: Long, conversationRemoteId: String) {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while muting conversation '$conversationRemoteId'")
        }) {
            conversationViewModelDependencies.muteConversationUseCase(conversationId)
        }
    }

    fun refresh() {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while refreshing top conversation")
            // Replaces the LOADING state posted before the failure, so observers see an error
            // instead of a load that never ends.
            networkState.postValue(NetworkState.error("Error while refreshing top conversation"))
        }) {
            networkState.postValue(NetworkState.LOADING)
            conversationViewModelDependencies.refreshTopConversationUseCase()
            networkState.postValue(NetworkState.LOADED)
        }
        // The three refreshes run concurrently and independently, and only the first one updates
        // networkState.
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while refreshing conversation unread message count")
        }) {
            conversationViewModelDependencies.refreshConversationUnreadMessageCountUseCase()
        }
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while refreshing meeting")
        }) {
            conversationViewModelDependencies.refreshMeetingUseCase()
        }
    }

    fun refreshAllConversation() {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while refreshing all conversation")
        }) {
            // If the view model is cleared during this wait, the coroutine is cancelled and no
            // refresh happens; each call starts its own delayed refresh.
            delay(refreshIntervalMillis)
            conversationViewModelDependencies.refreshAllConversationUseCase()
        }
    }

    fun setConversationFilterType(conversationFilterType: ConversationFilter.Type) {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while setting conversation filter to '$conversationFilterType'")
        }) {
            // Only these three types are mapped to use cases; any other type produces a coroutine
            // that finishes without doing anything.
            when (conversationFilterType) {
                ConversationFilter.Type.ALL -> conversationViewModelDependencies.setConversationFilterTypeAllConversationUseCase()
                ConversationFilter.Type.UNREAD_MENTION -> conversationViewModelDependencies.setConversationFilterTypeUnreadMentionConversationUseCase()
                ConversationFilter.Type.UNREAD_MESSAGE -> conversationViewModelDependencies.setConversationFilterTypeUnreadMessageConversationUseCase()
                else -> {
                    // Do nothing...
                }
            }
        }
    }

    /**
     * Mirrors hideConversation, with the remote id again used only for logging.
     */
    fun unhideConversation(conversationId: Long, conversationRemoteId: String) {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while unhiding conversation '$conversationRemoteId'")
        }) {
            conversationViewModelDependencies.unhideConversationUseCase(conversationId)
        }
    }

    /**
     * Mirrors muteConversation, passing the local id to the use case.
     */
    fun unmuteConversation(conversationId: Long, conversationRemoteId: String) {
        viewModelScope.plus(Dispatchers.io).launch(CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while unmuting conversation '$conversationRemoteId'")
        }) {
            conversationViewModelDependencies.unmuteConversationUseCase(conversationId)
        }
    }
}
