/*
 * Holds the shared profanity map and starts its reload. refreshProfanityList empties the map, then
 * runs a ProfanityManagerTask with argument 0, and ProfanityListSubscriber fills the map again
 * page by page.
 */
package com.torrotra.android.profanity;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.RxUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Completable;

public final class ProfanityManager {

    /**
     * Stores all profanities in POD.
     */
    @NonNull
    public final Map<String, String> profanities = new ConcurrentHashMap<>();

    public ProfanityManager() {}

    @NonNull
    public static ProfanityManager getInstance() {
        return ProfanityManagerHolder.instance;
    }

    public void refreshProfanityList() {
        // Clears under the same lock that ProfanityListSubscriber uses for putAll, so a clear
        // cannot land in the middle of a page merge.
        synchronized(profanities) {
            profanities.clear();
        }
        ProfanityManagerTask task = new ProfanityManagerTask(this, 0);
        RxUtils.makeCompletable(Completable.fromAction(task)).subscribe();
    }

    /**
     * Holder class whose initialization creates the single instance on first access.
     */
    public static class ProfanityManagerHolder {

        public static final ProfanityManager instance = new ProfanityManager();
    }

}
