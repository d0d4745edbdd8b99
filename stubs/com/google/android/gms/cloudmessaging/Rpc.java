// Stand-in for Google Play services' cloud-messaging Rpc (not served): this device has no Play
// services to send the request to, so every request fails as it does there.
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class Rpc {

    public Rpc(Context context) {
    }

    public Task<Bundle> send(Bundle data) {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
