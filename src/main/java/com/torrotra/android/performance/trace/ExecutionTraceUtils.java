/*
 * Maps a stream's conversation data to the trace manager's conversation type, which is used to tag
 * performance traces.
 */
package com.torrotra.android.performance.trace;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

@Deprecated
public final class ExecutionTraceUtils {

    /**
     * Checks run in order and the first match wins: a team thread is ROOM even when it has several
     * participants, then any multi-participant stream is MIM, then an IM thread is IM. A null
     * streamData, or any other thread type, gives null.
     */
    @Nullable
    public static SymphonyExecutionTraceManager.ConversationType getConversationType(@Nullable StreamData streamData) {
        SymphonyExecutionTraceManager.ConversationType conversationType = null;

        if (streamData != null && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            conversationType = SymphonyExecutionTraceManager.ConversationType.ROOM;
        } else if (streamData != null && streamData.stream.isMultipleParticipants()) {
            conversationType = SymphonyExecutionTraceManager.ConversationType.MIM;
        } else if (streamData != null && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            conversationType = SymphonyExecutionTraceManager.ConversationType.IM;
        }

        return conversationType;
    }

}
