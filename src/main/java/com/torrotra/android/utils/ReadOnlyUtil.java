/*
 * Works out whether input to a conversation must be disabled and why. The read-only check runs
 * before the cross-pod check, so a conversation that is both yields the read-only reason. A null
 * result means neither check applies.
 */
package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

public final class ReadOnlyUtil {
    @Nullable
    public static DisabledInputReason getDisabledInputReason(@Nullable StreamData streamData) {
        if (ReadOnlyUtil.isReadOnly(streamData)) {
            return DisabledInputReason.CONVERSATION_IS_READ_ONLY;
        }
        if (ReadOnlyUtil.isXPodAndExternalImIsDisabled(streamData)) {
            return DisabledInputReason.CONVERSATION_IS_DEACTIVATED;
        }
        return null;
    }

    public static boolean isReadOnly(@Nullable StreamData streamData) {
        // A missing stream counts as read-only, so getDisabledInputReason(null) returns
        // CONVERSATION_IS_READ_ONLY.
        if (streamData == null) {
            return true;
        }
        ConversationThread conversationThread = streamData.stream;
        // The owner can post whatever the readOnly flag says.
        if (conversationThread.isOwner) {
            return false;
        }
        return conversationThread.readOnly;
    }

    public static boolean isXPodAndExternalImIsDisabled(@Nullable IGenericItem iGenericItem) {
        if (iGenericItem == null) {
            return true;
        }
        // True only for cross-pod items when the current user's contact has external IM disabled.
        return iGenericItem.getCrossPod() && !ContactUtils.getCurrentUserContact().isExternalIMEnabled();
    }
}
