package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;

/**
 * This data object holds the content of a message: the presentationML and the entities
 * in entityJSON, and whether the message is rich.
 */
public class PresentationMLContent implements Serializable {
    public static final CloningBooth<PresentationMLContent> CLONING_BOOTH =
            DetailsCallbackDispatcher.CLONE_PRESENTATION_ML_CONTENT;

    @NonNull
    public final String presentationML;
    @Nullable
    public final String entityJSON;
    /**
     * false unless the three-argument constructor sets it.
     */
    public final boolean isRich;

    /**
     * Two-argument form always marks the content as not rich.
     */
    public PresentationMLContent(@NonNull String presentationML, @Nullable String entityJSON) {
        this(presentationML, entityJSON, false);
    }

    /**
     * isRich is a primitive, so it can never be null whatever its annotation says.
     */
    public PresentationMLContent(@NonNull String presentationML, @Nullable String entityJSON,
                                 @NonNull boolean isRich) {
        this.presentationML = presentationML;
        this.entityJSON = entityJSON;
        this.isRich = isRich;
    }
}
