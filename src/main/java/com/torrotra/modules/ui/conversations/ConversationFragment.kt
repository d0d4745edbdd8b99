/*
 * Shows a filterable list of conversations in a RecyclerView, driven by a ConversationViewModel
 * whose LiveData streams are observed once the activity is created. The view is wired in
 * onViewCreated: the shared adapter is attached, a left swipe toggles mute and a right swipe hides
 * a conversation with an undo hook from the activity. A click starts an open-conversation trace
 * and hands it, with a mark-as-read callback, to a listener the host registers. Host callbacks are
 * optional. They come either from the setters or from casting the activity, and any that are
 * absent are skipped.
 */
package com.torrotra.modules.ui.conversations

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.logging.Log
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setPodName
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setUserId
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.ui.conversations.databinding.FragmentConversationBinding
import com.torrotra.modules.ui.core.ViewExtension.smoothScrollToTop
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import com.torrotra.modules.ui.core.lifecycle.AdapterDataObserverLifecycleObserver
import com.torrotra.modules.ui.core.lifecycle.LayoutTransitionLifecycleObserver
import com.torrotra.modules.ui.core.lifecycle.RecyclerViewLifecycleObserver
import com.torrotra.modules.ui.recyclerview.swipe.createItemTouchHelper
import java.time.Clock

class ConversationFragment @JvmOverloads constructor(
    clock: Clock = DEFAULT_CLOCK,
    viewModelFactory: ViewModelProvider.Factory? = null
) : BaseFragment(R.layout.fragment_conversation, viewModelFactory = viewModelFactory) {

    private val bindingProperty = FragmentViewBindingProperty(FragmentConversationBinding::bind)
    /**
     * The adapter is built once per fragment instance and reattached to each new view. Its click
     * callback routes to onConversationItemClicked.
     */
    @JvmField
    internal val conversationItemAdapter = ConversationItemAdapter(clock, ::onConversationItemClicked)

    // falls back to the fragment itself as store owner and to the application as factory
    private val conversationViewModel: ConversationViewModel by viewModels(
        ownerProducer = { viewModelStoreOwner ?: this },
        factoryProducer = {
            viewModelFactory ?: requireActivity().application as ViewModelProvider.Factory
        }
    )

    /**
     * The listener receives the clicked conversation, the trace started for it and a callback that
     * marks it as read. The host decides when, or whether, to call that callback.
     */
    private var onConversationClickedListener: ((ConversationAndAllDetail, ExecutionTrace, () -> Unit) -> Unit)? = null
    private var onShowAllConversationsClickedListener: (() -> Unit)? = null

    /**
     * This runs after onViewCreated, so the view lifecycle owner and binding already exist.
     * Everything registered here is tied to the view lifecycle and is dropped when the view is
     * destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The reset to ALL happens only if ClearConversationFilter.isFirstRun runs its block.
        // Otherwise no filter type is set here.
        ClearConversationFilter.isFirstRun {
            conversationViewModel.setConversationFilterType(ConversationFilter.Type.ALL)
        }

        // Each stream gets its own ConversationFragmentObserver instance, told apart only by the
        // index 0 to 3.
        conversationViewModel.conversationFilterType.observe(viewLifecycleOwner, ConversationFragmentObserver(this, 0))
        conversationViewModel.conversationPlaceholder.observe(viewLifecycleOwner, ConversationFragmentObserver(this, 1))
        conversationViewModel.conversations.observe(viewLifecycleOwner, ConversationFragmentObserver(this, 2))
        conversationViewModel.networkState.observe(viewLifecycleOwner, ConversationFragmentObserver(this, 3))

        // Together with the refresh in onResume, this means a first start triggers both
        // refreshAllConversation and refresh.
        conversationViewModel.refreshAllConversation()
    }

    override fun onResume() {
        super.onResume()

        conversationViewModel.refresh()
    }

    val fragmentConversationBinding: FragmentConversationBinding by bindingProperty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(LayoutTransitionLifecycleObserver(fragmentConversationBinding.conversationsFragmentRoot))

        with(fragmentConversationBinding.conversationsRecyclerView) {
            viewLifecycleOwner.lifecycle.apply {
                // The data observer is attached to the adapter through a lifecycle observer, so it
                // is only registered while the view lifecycle is active.
                addObserver(
                    AdapterDataObserverLifecycleObserver(
                        conversationItemAdapter,
                        ConversationAdapterDataObserver(this@with)
                    )
                )
                addObserver(RecyclerViewLifecycleObserver(this@with))
            }

            adapter = conversationItemAdapter

            // Left swipe: the first predicate is true only for an item that exists and is muted,
            // the second accepts every item, and the action toggles the mute state.
            SwipeConfigurationFactory
                .createLeftSwipeConfiguration(
                    context,
                    { viewHolder ->
                        val conversation = conversationItemAdapter.getItemSafely(viewHolder.adapterPosition)
                        conversation != null && conversation.isMuted
                    },
                    { true },
                    { viewHolder ->
                        conversationItemAdapter.getItemSafely(viewHolder.adapterPosition)?.let { conversation ->
                            if (conversation.isMuted) {
                                // The view model is updated first, then the activity is told, but
                                // only if it implements the matching listener.
                                conversationViewModel.unmuteConversation(conversation.id, conversation.remoteId)
                                (activity as? ConversationUnmutedListener)?.onConversationUnmuted(conversation.remoteId)
                            } else {
                                conversationViewModel.muteConversation(conversation.id, conversation.remoteId)
                                (activity as? ConversationMutedListener)?.onConversationMuted(conversation.remoteId)
                            }
                        }
                        // The result is false whether or not an item was found, unlike the
                        // right-swipe action, which returns true.
                        false
                    }
                )
                .let { leftSwipeConfiguration ->
                    createItemTouchHelper(
                        leftSwipeConfiguration,
                        SwipeConfigurationFactory.createRightSwipeConfiguration(
                            context,
                            { viewHolder ->
                                // only conversations without a meeting state can be hidden
                                conversationItemAdapter.getItemSafely(viewHolder.adapterPosition)?.meetingState == null
                            },
                            { viewHolder ->
                                val conversation: ConversationItem? = conversationItemAdapter.getItemSafely(viewHolder.adapterPosition)
                                // If the position no longer maps to an item, nothing is hidden and
                                // no undo is offered.
                                if (conversation != null) {

                                    // Hide conversation
                                    conversationViewModel.hideConversation(conversation.id, conversation.remoteId)

                                    // Let the activity offer to undo
                                    with(activity as? ConversationHiddenListener) {
                                        // The revert closure captures id and remoteId, so undo
                                        // targets this conversation even if the list changes
                                        // meanwhile. If the activity is not a
                                        // ConversationHiddenListener, no undo is available.
                                        this?.onConversationHidden {
                                            // Revert
                                            conversationViewModel.unhideConversation(conversation.id, conversation.remoteId)
                                        }
                                    }
                                }
                                true
                            })
                    )
                }
                .attachToRecyclerView(this)
        }

        with(fragmentConversationBinding.conversationsPlaceholder) {
            // The host is notified before the filter is reset to ALL.
            setShowAllConversationsListener {
                onShowAllConversationsClickedListener?.invoke()

                conversationViewModel.setConversationFilterType(ConversationFilter.Type.ALL)
            }
        }
    }

    /**
     * Pod name and user id are read from the view model, so this needs the fragment attached.
     */
    fun stopTraceWithContext(trace: ExecutionTrace) {
        trace.setPodName(conversationViewModel.podName)
        trace.setUserId(conversationViewModel.currentUserId)
        trace.stop()
    }

    /**
     * This reads the binding, so it must only be called while the fragment's view exists.
     */
    fun scrollToTop() {
        fragmentConversationBinding.conversationsRecyclerView.smoothScrollToTop()
    }

    fun setConversationFilterType(conversationFilterType: ConversationFilter.Type) {
        conversationViewModel.setConversationFilterType(conversationFilterType)
    }

    fun setOnConversationClickedListener(onConversationClickedListener: (ConversationAndAllDetail, ExecutionTrace, () -> Unit) -> Unit) {
        this.onConversationClickedListener = onConversationClickedListener
    }

    fun setOnShowAllConversationsClickedListener(onShowAllConversationsClickedListener: () -> Unit) {
        this.onShowAllConversationsClickedListener = onShowAllConversationsClickedListener
    }

    /**
     * If no click listener is set, the click is still logged and a trace is still started.
     */
    private fun onConversationItemClicked(conversationItem: ConversationItem) {
        Log.i("Conversation with ID: '${conversationItem.remoteId}' clicked")

        val trace = SymphonyExecutionTraceManager.startTraceOpenConversation(
            conversationViewModel.podName,
            conversationViewModel.currentUserId,
            conversationItem.remoteId,
            conversationItem.conversationAndAllDetail.toConversationType()
        )

        onConversationClickedListener?.invoke(conversationItem.conversationAndAllDetail, trace) {
            conversationViewModel.markConversationAsRead(conversationItem)
        }
    }

    companion object {
        private const val ARG_EXECUTION_TRACE = "ARG_EXECUTION_TRACE"
        private const val ARG_EXECUTION_TRACE_REMOTE_REFRESHED = "ARG_EXECUTION_TRACE_REMOTE_REFRESHED"

        /**
         * A conversation counts as muted exactly when its incomingState is IncomingState.Muted.
         * Both swipe configurations branch on this value.
         */
        val ConversationItem.isMuted: Boolean
            get() = incomingState is IncomingState.Muted

        /**
         * Either trace may be null and is stored as a parcelable argument. The fragment itself
         * uses the default clock and no factory.
         */
        fun newInstance(trace: ExecutionTrace?, remoteRefreshedTrace: ExecutionTrace?): ConversationFragment {
            val conversationFragment = ConversationFragment()
            val args = Bundle().apply {
                putParcelable(ARG_EXECUTION_TRACE, trace)
                putParcelable(ARG_EXECUTION_TRACE_REMOTE_REFRESHED, remoteRefreshedTrace)
            }
            conversationFragment.arguments = args
            return conversationFragment
        }
    }
}
