// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException (not served).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {

    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
