/*
 * Supplies exactly one rotation id, fixed at construction; get wraps it as an immutable
 * one-element set.
 */
package com.torrotra.android.core.api.managers.messages;

import java.util.Collections;
import java.util.Set;

public final class SingletonRotationIds implements GetAccountKeysObservable.RotationIdsToCheck {
    public final long rotationId;

    public SingletonRotationIds(long rotationId) {
        this.rotationId = rotationId;
    }

    @Override
    public final Set get() {
        return Collections.singleton(rotationId);
    }
}
