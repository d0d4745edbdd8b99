package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.utils.CloningBooth;

import java.util.List;

/**
 * This data object holds the properties related to symphony elements.
 * <p>
 * The element has a parent message that generated it (parentMessageId).
 * <p>
 * Elements also can be directed to specific users (directed to).
 */
public class SymphonyElementsProperties {
    public static final CloningBooth<SymphonyElementsProperties> CLONING_BOOTH =
            DetailsCallbackDispatcher.CLONE_ELEMENTS_PROPERTIES;

    @Nullable
    public final String parentMessageId;
    @Nullable
    public final List<Long> directedTo;

    public SymphonyElementsProperties(@Nullable String parentMessageId,
                                      @Nullable List<Long> directedTo) {
        this.parentMessageId = parentMessageId;
        this.directedTo = directedTo;
    }

    @Nullable
    public List<Long> getDirectedTo() {
        return directedTo;
    }

    @Nullable
    public String getParentMessageId() {
        return parentMessageId;
    }

    /**
     * The copy shares the same directedTo list with the source, so both see any later change to
     * it.
     */
    public SymphonyElementsProperties(@NonNull final SymphonyElementsProperties properties) {
        this(properties.parentMessageId, properties.directedTo);
    }
}
