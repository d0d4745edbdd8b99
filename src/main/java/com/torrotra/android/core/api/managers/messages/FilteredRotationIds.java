/*
 * Wraps a collection and, on each get call, maps its elements through ContactIdFunction into a new
 * set to check.
 */
package com.torrotra.android.core.api.managers.messages;

import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import functions.ContactIdFunction;

public final class FilteredRotationIds implements GetAccountKeysObservable.RotationIdsToCheck {
    public final Collection rotationIds;

    public FilteredRotationIds(Collection rotationIds) {
        this.rotationIds = rotationIds;
    }

    @Override
    public final Set get() {
        // The HashSet drops duplicate mapped values and keeps no order.
        return new HashSet(Collections2.transform(this.rotationIds, ContactIdFunction.INSTANCE));
    }
}
