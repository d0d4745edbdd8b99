/*
 * Reacts to LiveData updates for a conversation list screen: it relays filter changes to the
 * hosting activity, swaps between the placeholder and the conversation list, hands new pages to
 * the item adapter, and stops performance traces once data arrives. Traces are shared through the
 * fragment's argument bundle, where each is read, stopped and then has its key removed, so a later
 * update does not find it there again. For page submissions the argument trace is preferred, and
 * the trace manager's login entry is consulted only when none is found.
 */
package com.torrotra.modules.ui.conversations;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.ui.conversations.databinding.FragmentConversationBinding;
import com.torrotra.modules.ui.core.paging.NetworkState;

import java.util.Objects;

/**
 * LiveData observer for {@link ConversationFragment}. The observer type selects the handled value:
 * 0 forwards the filter type to the activity, 1 updates the placeholder for the filter type,
 * 2 submits the paged conversations and default handles the network state.
 */
public final class ConversationFragmentObserver implements Observer {
    /**
     * Fixed at construction. Values 0, 1 and 2 pick their own branch, and every other value,
     * negative ones included, is treated as a network-state observer.
     */
    public final int observerType;
    public final ConversationFragment fragment;

    /**
     * @param fragment Fragment to which the observer is bound
     * @param observerType selects which kind of value this observer handles
     */
    public ConversationFragmentObserver(ConversationFragment fragment, int observerType){
        this.observerType = observerType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value){
        // Only the page-submission branch assigns this; it stays null in every other branch.
        ExecutionTrace trace = null;
        switch (observerType){
            case 0: {
                Fragment fragment = this.fragment;
                // The cast fails with ClassCastException if this observer is attached to a
                // LiveData that carries another value type.
                ConversationFilter.Type conversationFilterType = (ConversationFilter.Type) value;

                FragmentActivity activity = fragment.getActivity();
                // getActivity() is null while the fragment is detached, and instanceof on null is
                // false. In that case, or when the activity does not implement the listener, the
                // change is dropped.
                ConversationFilterTypeChangeListener conversationFilterTypeChangeListener = activity instanceof ConversationFilterTypeChangeListener ? (ConversationFilterTypeChangeListener) activity : null;
                if (conversationFilterTypeChangeListener != null) {
                    conversationFilterTypeChangeListener.onConversationFilterTypeChange(conversationFilterType);
                }
                break;
            }
            case 1: {
                ConversationFragment fragment = this.fragment;
                ConversationFilter.Type type = (ConversationFilter.Type) value;

                Log.i("Changed conversation filter type " + type);
                // A non-null type brings the placeholder forward over the list; null does the
                // reverse.
                if (type != null) {
                    FragmentConversationBinding binding = fragment.getFragmentConversationBinding();

                    // The filter is pushed to the placeholder on every non-null change, so
                    // switching between two types while the placeholder is already showing still
                    // refreshes it.
                    binding.conversationsPlaceholder.setConversationFilter(type);

                    View conversationsPlaceholder = binding.conversationsPlaceholder;
                    boolean conversationsPlaceholderGone = conversationsPlaceholder.getVisibility()
                            == View.GONE;

                    // Only a GONE placeholder is swapped in. One that is INVISIBLE keeps its
                    // state, and the list's visibility is left untouched.
                    if (conversationsPlaceholderGone) {
                        View conversationsRecyclerView = binding.conversationsRecyclerView;
                        conversationsRecyclerView.setVisibility(View.GONE);

                        View shownPlaceholder = binding.conversationsPlaceholder;
                        shownPlaceholder.setVisibility(View.VISIBLE);
                    }
                } else {
                    FragmentConversationBinding binding = fragment.getFragmentConversationBinding();

                    View conversationsPlaceholder = binding.conversationsPlaceholder;
                    boolean conversationsPlaceholderVisible = conversationsPlaceholder.getVisibility()
                            == View.VISIBLE;

                    // Mirrors the branch above: only a VISIBLE placeholder is hidden. An INVISIBLE
                    // or GONE one stays as it is, and the list is not forced visible.
                    if (conversationsPlaceholderVisible) {
                        View hiddenPlaceholder = binding.conversationsPlaceholder;
                        hiddenPlaceholder.setVisibility(View.GONE);

                        View conversationsRecyclerView = binding.conversationsRecyclerView;
                        conversationsRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 2: {
                ConversationFragment fragment = this.fragment;
                PagedList list = (PagedList) value;

                Log.i("Submit " + list.size() + " conversations");
                // The trace is stopped only after the list has been handed to the adapter.
                fragment.conversationItemAdapter.submitList(list);

                Bundle data = fragment.getArguments();
                if (data != null){
                    trace = (ExecutionTrace) data.getParcelable("ARG_EXECUTION_TRACE");
                }

                // Falls back to the manager's login-key entry only when the arguments hold no
                // trace, for example when the fragment has no arguments at all.
                if (trace == null){
                    trace = ExecutionTraceManager.INSTANCE.remove("TRACE_LOGIN_KEY");
                }

                if (trace != null) {
                    fragment.stopTraceWithContext(trace);
                    // The key is removed after stopping, so a later page submission does not read
                    // and stop the same trace again.
                    Bundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        arguments.remove("ARG_EXECUTION_TRACE");
                    }
                }
                break;
            }
            default: {
                ConversationFragment fragment = this.fragment;
                NetworkState state = (NetworkState) value;

                Log.i("Network state: " + state);
                // Objects.equals is null-safe, so a null state simply does not match LOADED and
                // nothing is stopped.
                if (Objects.equals(state, NetworkState.Companion.getLOADED())) {
                    Bundle data = fragment.getArguments();
                    ExecutionTrace refreshedTrace;
                    if (data == null) {
                        refreshedTrace = null;
                    } else {
                        // This key is separate from the one used for page submissions, so the two
                        // traces are stopped independently.
                        refreshedTrace = (ExecutionTrace) data.getParcelable("ARG_EXECUTION_TRACE_REMOTE_REFRESHED");
                    }

                    if (refreshedTrace != null) {
                        fragment.stopTraceWithContext(refreshedTrace);
                        Bundle arguments = fragment.getArguments();
                        // Removing the key after stopping keeps later LOADED states from stopping
                        // the same trace again.
                        if (arguments != null) {
                            arguments.remove("ARG_EXECUTION_TRACE_REMOTE_REFRESHED");
                        }
                    }
                }
                break;
            }
        }
    }
}
