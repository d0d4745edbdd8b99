// Stand-in for Firebase's FirebaseInstanceId (not served): an id of this app instance, made from
// random bytes on first use, and the current push token, made the same way on first use and
// replaced by each new token the messaging service is handed.
package com.google.firebase.iid;

import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (id == null) {
            id = random(8);
        }
        return id;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = random(32);
        }
        return token;
    }

    /** Keeps a new token as the current one (the messaging service's NEW_TOKEN). */
    public synchronized void setToken(String token) {
        this.token = token;
    }

    private static String random(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
