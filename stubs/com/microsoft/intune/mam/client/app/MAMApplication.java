// Stand-in for the Intune MAM SDK's MAMApplication (not served): hands onCreate on to onMAMCreate.
package com.microsoft.intune.mam.client.app;

import android.app.Application;

public abstract class MAMApplication extends Application {

    @Override
    public final void onCreate() {
        onMAMCreate();
    }

    public void onMAMCreate() {
        super.onCreate();
    }
}
