// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served): where the fetch results
// are recorded, and the back-off steps after failed fetches.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {

    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public final ConfigMetadataClient frcMetadata;

    public ConfigFetchHandler(ConfigMetadataClient frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
