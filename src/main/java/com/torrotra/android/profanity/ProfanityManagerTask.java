/*
 * Runs one of two profanity-list steps for a ProfanityManager, chosen by `kind`. Kind 0 requests
 * the profanities list and hands the response to ProfanityListSubscriber, but only when the
 * profanity-check entitlement is on. Any other kind stores the manager's `profanities` in
 * DataServer and then rebuilds the checker's regex.
 */
package com.torrotra.android.profanity;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.ProfanitiesListRequest;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import rx.functions.Action0;

import java.util.Objects;

public final class ProfanityManagerTask implements Action0 {
    public final int kind;
    public final ProfanityManager manager;

    @Override
    public final void call() {
        switch(kind) {
            case 0:
                ProfanityManager profanityManager = this.manager;
                // A null manager throws here, before any request is sent.
                Objects.requireNonNull(profanityManager);

                if (EntitlementProviderBridge.getPodEntitlement()
                        .getHasProfanityCheckEnabled()) {
                    ProfanitiesListRequest request = new ProfanitiesListRequest(0, 0);

                    DataServer.instance().execute(request).subscribe(new ProfanityListSubscriber(profanityManager));
                }

                return;
            default:
                profanityManager = this.manager;
                Objects.requireNonNull(profanityManager);
                // The list is stored before refreshRegex is called, so the refresh runs after the
                // new list is in place.
                DataServer.instance().setProfanitiesList(profanityManager.profanities);
                ProfanityChecker.getInstance().refreshRegex();
        }
    }

    public ProfanityManagerTask(ProfanityManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }
}
