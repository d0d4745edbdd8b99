// Stand-in for Firebase Messaging's RemoteMessage (not served): a push as the platform delivers it,
// its extras in bundle; data holds the payload fields once they are read out.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {

    public final Bundle bundle;
    public Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
