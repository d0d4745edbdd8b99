/*
 * Converts one page of stored conversation records into display items for the current user. The
 * conversion is timed with a trace tagged by pod name and user id, and the trace records how many
 * items were produced.
 */
package com.torrotra.modules.ui.conversations;

import androidx.arch.core.util.Function;

import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a page of conversations to conversation items and records a performance trace of the
 * conversion.
 */
public final class ConversationPageMapper implements Function {
    public final ConversationItemPagingImpl pagingImpl;

    public ConversationPageMapper(ConversationItemPagingImpl pagingImpl){
        this.pagingImpl = pagingImpl;
    }

    @Override
    public final Object apply(Object input) {
        ConversationItemPagingImpl pagingImpl = this.pagingImpl;
        List<ConversationAndAllDetail> page = (List<ConversationAndAllDetail>) input;

        // Read once, so the trace and every converted item share the same user id.
        String currentUserId = pagingImpl.userInformationProvider.getCurrentUserId();

        ExecutionTrace performanceTrace = SymphonyExecutionTraceManager.INSTANCE.startTraceConvertLocalConversations(
                pagingImpl.podInformationProvider.getPodName(),
                currentUserId
        );

        // Sized to the page. Items keep the page's order, and an empty page yields an empty list
        // with a count of zero.
        ArrayList result = new ArrayList(page.size());
        for (ConversationAndAllDetail detail : page) {
            result.add(ConversationItemKt.toConversationItem(
                    detail,
                    currentUserId
            ));
        }

        SymphonyExecutionTraceManager.INSTANCE.setConvertedConversationsCount(
                performanceTrace,
                result.size()
        );
        // The count is attached before the trace stops.
        performanceTrace.stop();
        return result;
    }
}
