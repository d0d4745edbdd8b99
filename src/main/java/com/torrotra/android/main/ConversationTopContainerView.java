/*
 * Vertical LinearLayout that inflates its children through a view binding. Its methods pass calls
 * on to the filter view inside it: registering a listener for filter type changes, showing or
 * hiding the filter, and setting the selected type.
 */
package com.torrotra.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.databinding.ViewConversationTopContainerBinding;
import com.torrotra.modules.domain.ConversationFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Top of the main screen: the tabs, the network banner under them and the conversation filter
 * chips, which show only while the filter is open.
 */
public class ConversationTopContainerView extends LinearLayout {

    @NonNull
    public final ViewConversationTopContainerBinding binding;

    public ConversationTopContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The inflated children are stacked top to bottom.
        setOrientation(VERTICAL);
        // The two-argument binding inflate adds the inflated views to this layout as its children.
        binding = ViewConversationTopContainerBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setOnConversationFilterTypeCheckedChangeListener(@NonNull Function1<ConversationFilter.Type, Unit> listener) {
        binding.conversationFilter.setOnConversationFilterCheckedChangeListener(listener);
    }

    public void setConversationFilterVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden filter takes up no space.
        binding.conversationFilter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConversationFilterType(@NonNull ConversationFilter.Type type) {
        binding.conversationFilter.setConversationFilterType(type);
    }
}
