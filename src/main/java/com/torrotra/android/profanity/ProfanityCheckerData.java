/*
 * Immutable bundle of everything a profanity content check may need. The type decides which other
 * fields matter: MESSAGE reads streamData, streamId, text and entities, ROOM_CREATE and
 * ROOM_DETAIL read streamData, and SIGNAL reads channel. ProfanityChecker.getContent reads these
 * fields, and checkContent rebuilds an instance with a substituted streamData. Only the type is
 * mandatory. All other fields may be null, and a null that the type needs makes the content lookup
 * emit null instead of a payload.
 */
package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.List;
import java.util.Objects;

public class ProfanityCheckerData {

    /**
     * The only required field; it selects the branch in ProfanityChecker.getContent.
     */
    @NonNull
    public final ProfanityCheckerType type;

    /**
     * Needed only for MESSAGE, together with streamData.
     */
    @Nullable
    public final String streamId;

    /**
     * Needed only for SIGNAL content.
     */
    @Nullable
    public final Channel channel;

    /**
     * Message text; read only for MESSAGE.
     */
    @Nullable
    public final String text;

    /**
     * Message entities passed alongside the text for MESSAGE.
     */
    @Nullable
    public final List<Entity> entities;

    /**
     * Required for MESSAGE, ROOM_CREATE and ROOM_DETAIL; ROOM_DETAIL reads its stream field.
     */
    @Nullable
    public final StreamData streamData;

    public ProfanityCheckerData(@NonNull ProfanityCheckerType type,
                                @Nullable Channel channel,
                                @Nullable StreamData streamData,
                                @Nullable String streamId,
                                @Nullable String text,
                                @Nullable List<Entity> entities) {
        this.type = type;
        this.channel = channel;
        this.streamData = streamData;
        this.streamId = streamId;
        this.text = text;
        this.entities = entities;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public Channel getChannel() {
        return channel;
    }

    @Nullable
    public List<Entity> getEntities() {
        return entities;
    }

    @Nullable
    public StreamData getStreamData() {
        return streamData;
    }

    @Nullable
    public String getStreamId() {
        return streamId;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public ProfanityCheckerType getType() {
        return type;
    }

    /**
     * Mutable builder with public fields; unset fields stay null, and one builder can produce
     * several instances.
     */
    public static class Builder {

        public ProfanityCheckerType type;

        public Channel channel;

        public StreamData streamData;

        public String streamId;

        public String text;

        public List<Entity> entities;

        public Builder() {}

        @NonNull
        public ProfanityCheckerData build() {
            // Fails with NullPointerException("type is null") when type was never set; every other
            // field passes through even when null.
            return new ProfanityCheckerData(
                    Objects.requireNonNull(type, "type is null"),
                    channel,
                    streamData,
                    streamId,
                    text,
                    entities
            );
        }

        @NonNull
        public Builder channel(@Nullable Channel channel) {
            this.channel = channel;
            return this;
        }

        @NonNull
        public Builder entities(@Nullable List<Entity> entities) {
            this.entities = entities;
            return this;
        }

        @NonNull
        public Builder streamData(@Nullable StreamData streamData) {
            this.streamData = streamData;
            return this;
        }

        @NonNull
        public Builder streamId(@Nullable String streamId) {
            this.streamId = streamId;
            return this;
        }

        @NonNull
        public Builder text(@Nullable String text) {
            this.text = text;
            return this;
        }

        @NonNull
        public Builder type(@NonNull ProfanityCheckerType type) {
            this.type = type;
            return this;
        }

    }
}
