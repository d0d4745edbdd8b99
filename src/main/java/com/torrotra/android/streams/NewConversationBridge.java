/*
 * Static helpers that link conversations from the new modules to the legacy stores. toThreadType
 * maps a new-module conversation type to a legacy thread type, and the mute methods write a
 * stream's mute setting through LocalDataManager as a Completable. The opening flag is shared
 * state that callers can read and set.
 */
package com.torrotra.android.streams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.modules.domain.Conversation;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Completable;

/**
 * Carries the state of conversations of the new modules over to the legacy stores.
 */
public final class NewConversationBridge {

    /** Set while a conversation is being opened. */
    public static final AtomicBoolean opening = new AtomicBoolean(false);

    public interface OnConversationOpenedListener {
        void onConversationOpened();
    }

    @NonNull
    public static ConversationThread.ThreadType toThreadType(@Nullable Conversation.Type type) {
        // IM and ROOM are the only mapped types; null and any other type give ThreadNone.
        if (type == Conversation.Type.IM) {
            return ConversationThread.ThreadType.ConversationThreadIm;
        }
        if (type == Conversation.Type.ROOM) {
            return ConversationThread.ThreadType.ConversationThreadTeam;
        }
        return ConversationThread.ThreadType.ThreadNone;
    }

    @NonNull
    public static Completable markConversationAsMuted(@NonNull String streamId, @NonNull LocalDataManager localDataManager) {
        return updateMuteSetting(streamId, localDataManager, true);
    }

    @NonNull
    public static Completable markConversationAsUnmuted(@NonNull String streamId, @NonNull LocalDataManager localDataManager) {
        return updateMuteSetting(streamId, localDataManager, false);
    }

    @NonNull
    private static Completable updateMuteSetting(@NonNull String streamId, @NonNull LocalDataManager localDataManager, boolean mute) {
        // fromAction defers the write until subscription, and subscribeOn runs it on the IO
        // scheduler, so nothing changes until a caller subscribes.
        return Completable.fromAction(() -> localDataManager.updateMuteSetting(streamId, mute))
                .subscribeOn(RxScheduler.getIoScheduler());
    }
}
